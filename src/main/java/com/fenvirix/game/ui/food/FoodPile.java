/*
 * Holds a stack of foods whose set of types must match a configured recipe. addFood builds the
 * candidate type list and checks it with findRecipe. Only on a match does it hand the food to
 * attachFood, which grows the parallel foodIds and foods arrays, adds the food's id to totalValue,
 * stores the matched recipe and calls relayout. relayout sorts by getWeight and lifts each slot 6
 * px above the one below. A pending food joins the sort without being added as a child, which
 * leaves a visible gap where it would land.
 */
package com.fenvirix.game.ui.food;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;
import java.util.Comparator;

import com.fenvirix.g.cm.data.config.Recipe;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public class FoodPile extends Group {
    protected int[] foodIds; // 堆叠中的食材ID
    protected FoodActor[] foods; // 堆叠中的食材
    /**
     * Sum of getFoodId, not getType, of every attached food.
     */
    protected int totalValue; // 堆叠食材总值
    protected int recipeId; // 最终菜谱ID
    protected Recipe recipe; // 最终菜谱

    protected FoodActor pending; // 这个字段用于排序，不添加到 ui 中

    public FoodPile() {
        setSize(60, 50); // 默认 60 * 50
        setOrigin(Align.center);
    }

    /**
     * 获取当前菜谱ID
     * @return 菜谱ID
     */
    public final int getRecipeId() {
        return recipeId;
    }

    /**
     * 获取食材总值
     */
    public final int getTotalValue() {
        return totalValue;
    }

    /**
     * 向当前堆叠中添加食材
     * @param food 要添加的食材
     * @return 如果食材添加成功返回 true，否则返回 false
     */
    public boolean addFood(FoodActor food) {
        boolean result = false;
        // Cleared first so a preview slot left by setPending does not survive into the relayout
        // that attachFood runs.
        pending = null;
        if (foodIds == null) {
            // 堆叠为空，可直接添加
            int[] testIds = new int[] {food.getType()};
            // An empty pile only needs some recipe made of this single type; canAccept is skipped
            // because recipe is still null.
            Recipe test = findRecipe(testIds);
            if (test != null) {
                attachFood(food);
                result = true;
            }
        } else {
            // A further food must be accepted by the current recipe and, together with the
            // existing types, match a whole recipe; on false the pile is left unchanged.
            if (canAccept(food)) {
                int[] testIds = new int[foodIds.length+1];
                System.arraycopy(foodIds, 0, testIds, 0, foodIds.length);
                testIds[testIds.length-1] = food.getType();
                Recipe test = findRecipe(testIds);
                if (test != null) {
                    attachFood(food);
                    result = true;
                }
            }
        }
        // 注意，此处返回值表示新加入的食材当前是否允许，而非最终合法
        return result;
    }

    /**
     * Only valid on a non-empty pile: with nothing attached recipe is null and this throws.
     * Rejects locked foods and any type already present, so a pile never gets one type twice
     * through addFood.
     */
    public boolean canAccept(FoodActor food) {
        boolean result = false;
        if (food.canMerge()) {
            if (recipe == null) {
                throw new RuntimeException("Food[" + recipeId + "] Contents " +  Arrays.toString(foodIds) + " did not found fit Config!");
            }
            // 确保食材是菜谱需要的 & 当前堆叠没有该食材
            result = UiFactory.indexOf(food.getType(), recipe.getAcceptedFoods()) >= 0 &&
                    !(UiFactory.indexOf(food.getType(), foodIds) >= 0);
        }
        return result;
    }



    /**
     * 添加一个食物到这个堆叠食材中
     * @param food 要添加的食材
     */
    public void attachFood(FoodActor food) {
        // 先将其放到最上层
        addActor(food);
        food.clearActions();
        food.getColor().a = 1f;
        food.setScale(1f);
        UiFactory.centerOrigin(food, this);

        if (foodIds == null) {
            this.foodIds = new int[1];
            this.foods = new FoodActor[1];
            this.foodIds[0] = food.getType();
            this.foods[0] = food;
            this.totalValue = food.getFoodId();
        } else {
            int[] tmpId = new int[foodIds.length + 1];
            FoodActor[] tmpFood = new FoodActor[tmpId.length];
            System.arraycopy(foodIds, 0, tmpId, 0, foodIds.length);
            System.arraycopy(foods, 0, tmpFood, 0, foods.length);
            tmpId[tmpId.length-1] = food.getType();
            tmpFood[tmpFood.length-1] = food;
            foodIds = tmpId;
            foods = tmpFood;

            // 添加总值
            totalValue += food.getFoodId();
        }
        // The recipe is looked up again from the full list; the caller must have ensured a match,
        // as addFood does, because its id is read straight away.
        recipe = findRecipe(foodIds);
        recipeId = recipe.getId();
        relayout();
    }


    /**
     * 查找当前可用与当前组合的菜谱
     * @param foodIds 食材ID组
     * @return 如果查找到，返回对应的菜谱，否则返回 null
     */
    private static Recipe findRecipe(int[] foodIds) {
        Recipe result = null;

        // The first recipe in registry iteration order whose ingredients match wins. Example:
        // foodIds {3, 5} against ingredients {5, 3} removes 5, then 3, and matches; against {3, 3}
        // the second removal fails.
        for (Recipe recipe : ItemRegistry.getAll(Recipe.class).values()) {
            if (foodIds.length != recipe.getIngredients().length) {
                // 长度不对，不可继续比较
                continue;
            }
            Array<Integer> temp = new Array<>();
            for (int i = 0; i < foodIds.length; i++) {
                temp.add(foodIds[i]);
            }

            // 逐个判断
            // 消除找不到的那个
            boolean eq = true;
            for (int i = 0; i < recipe.getIngredients().length; i++) {
                // Each ingredient removes one matching entry from the copy; with equal lengths,
                // all removals succeeding means both lists hold the same types the same number of
                // times.
                if (!temp.removeValue(recipe.getIngredients()[i], true)) {
                    // 消除失败
                    eq = false;
                    break;
                }
            }
            if (eq) {
                result = recipe;
                break; // 成功
            }
        }


        return result;
    }

    /**
     * 获取指定食材类型的堆叠权重
     * @param foodType 要判断的食材
     * @return 其堆叠权重，数值越小排序越靠前
     */
    public static int getWeight(int foodType) {
        // Lower weights sort lower in the pile, since relayout raises each later slot. Types not
        // listed, for example 2, fall through to 0 and end up below every listed type.
        switch (foodType) {
            case 3:
                return 2;
            case 4:
                return 2;
            case 5:
                return 1;
            case 6:
                return 3;
            case 7:
                return 4;
            case 10:
            case 11:
            case 12:
                return 4;
            case 13:
                return 3;
            case 14:
                return 1;
            case 15:
                return 2;
            case 16:
                return 5;
            case 23:
            case 24:
            case 25:
            case 26:
                return 6;
            case 27:
                return 1;
            case 28:
                return 1;
            case 29:
                return 1;
            case 30:
                return 2;
            case 31:
                return 5;

        }
        return 0;
    }

    /**
     * 按堆叠权重重新排列并摆放食材
     */
    public void relayout() {
        Array<FoodActor> temp = new Array<>();
        temp.addAll(foods);
        if (pending != null) {
            temp.add(pending);
        }
        temp.sort(getComparator());
        clearChildren();
        for (int i = 0; i < temp.size; i++) {
            FoodActor food = temp.get(i);
            if (food != pending) {
                addActor(food);
                float drawX = getWidth() / 2 + food.getCenterX();
                // Each slot is 6 px above the previous one; in the default 60 x 50 pile, the third
                // slot with centerY 0 has its centre at 25 + 12 = 37. The pending food's index is
                // skipped, so foods above it stay raised by one slot.
                float drawY = getHeight() / 2 + ((i * 6) + food.getCenterY());
                food.clearActions();
                food.setPosition(drawX, drawY, Align.center);
            }
        }
    }

    /**
     * 获取比较器
     * @return 按堆叠权重排序的比较器
     */
    public final Comparator<? super FoodActor> getComparator() {
        return new Comparator<FoodActor>() {
            @Override
            public int compare(FoodActor o1, FoodActor o2) {
                int v1 = getWeight(o1.getType());
                int v2 = getWeight(o2.getType());
                if (v1 < v2) return -1;
                else if (v1 > v2) return 1;
                else return 0;
            }
        };
    }

    /**
     * 获取当前顶部食材的大小
     * @return 顶部食材高度
     */
    public float getTopHeight() {
        // Uses the last child, which is the highest slot after relayout; the pile must have at
        // least one child or the lookup throws.
        Actor last = getChildren().get(getChildren().size-1);
        return last.getY() + last.getHeight();
    }

    /**
     * 设置即将添加食材占位
     * @param food 即将添加的食材
     */
    public void setPending(FoodActor food) {
        // Ignored on an empty pile or for a food that canAccept rejects, so no gap appears for an
        // impossible addition.
        if (foodIds != null && canAccept(food)) {
            pending = food;
            relayout();
        }
    }

    /**
     * 清除即将添加的食材(若有)
     */
    public void clearPending() {
        pending = null;
        relayout();
    }
}
