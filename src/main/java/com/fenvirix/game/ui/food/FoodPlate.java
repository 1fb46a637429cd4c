/*
 * Lays out a plate's foods at fixed spots chosen by food type instead of stacking them, still
 * sorted by weight so the bottom item comes first. It records the topping food for types 10 to 12
 * and whether a type 19 food is present. It adds a level-dependent badge when type 19 is at the
 * bottom. It disables the pending preview and reports its full height as the top.
 */
package com.fenvirix.game.ui.food;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.kitchen.plate.ingredient.CuipitongItem;
import com.fenvirix.kitchen.plate.ingredient.ProgressFoodItem;

import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.render.UiFactory;

/**
 * 固定布局的食材容器：按食材类型把食材放到固定位置
 */
public final class FoodPlate extends FoodPile {

    private ProgressFoodItem topping;// 上层食物(类型 10~12)
    private boolean special;// 是否放入了类型 19 的食材
    private Image badge;// 类型 19 食材的附加图像

    public FoodPlate() {
        setSize(95, 90);
        setOrigin(Align.center);
    }

    @Override
    public final void relayout() {
        Array<FoodActor> temp = new Array<>();
        temp.addAll(foods);
        // Pending is not added to temp, and setPending does nothing here, so no preview slot is
        // laid out.
        clearChildren();

        temp.sort(getComparator());
        for (int i = 0; i < temp.size; i++) {
            FoodActor food = temp.get(i);
            if (food != pending) {
                addActor(food);

                switch (food.getType()) {
                    case 10:
                    case 11:
                    case 12:
                        food.setPosition(getWidth()/2, 35, Align.bottom);
                        topping = (ProgressFoodItem) food;
                        break;
                    case 13:
                        food.setPosition(getWidth()/2 + 23, 63, Align.center);
                        break;
                    case 14:
                        food.setPosition(getWidth()/2 - 10, 3);
                        break;
                    case 15:
                        food.setPosition(getWidth()/2 - 16, 68, Align.center);
                        break;
                    case 16:
                        food.setPosition(getWidth()/2 - 27, 50, Align.center);
                        break;
                    case 17:
                    case 18:
                        // Types 17 and 18 resize the whole plate to the food; their weight is 0,
                        // so they sort before every type with a higher weight, and later foods in
                        // the loop are placed against the new width.
                        setSize(food.getWidth(), food.getHeight());
                        UiFactory.centerOrigin(food, this);
                        break;
                    case 19:
                        food.setPosition(getWidth()/2, 0, Align.bottom);
                        // Z-index 0 sends this food beneath all other children, whatever its
                        // sorted position.
                        food.setZIndex(0);
                        special = true;
                        break;
                }
            }
        }

        // 检查是否有特殊装饰
        if (temp.get(0).getType() == 19) {
            // The bottom item is read just above, so the plate must hold at least one food; the
            // badge is created once and re-added on each relayout because clearChildren removed
            // it.
            if (badge == null) {
                badge = UiFactory.newImage(CuipitongItem.IMAGE_PATHS_ALT[GameData.foodLevels.get(19)]);
            }
            addActor(badge);
            badge.setPosition(getWidth()/2, 0, Align.bottom);
        }

        // 上层食物的附加图像
        if (topping != null) {
            addActor(topping.getImage());
            // The topping's own image hangs with its top 6 px below the height of the bottom food,
            // 7 px left of centre.
            topping.getImage().setPosition(getWidth()/2 - 7, temp.get(0).getHeight() - 6, Align.top);
        }
    }

    @Override
    public final float getTopHeight() {
        return getHeight();
    }

    @Override
    public final void setPending(FoodActor food) {

    }

    @Override
    public final void clearPending() {

    }

    /**
     * 该食材容器是否存在特殊单位
     */
    public final boolean getSpecial() {
        return special;
    }

    /**
     * 获取上层食物
     */
    public final ProgressFoodItem getTopping() {
        return topping;
    }

    /**
     * 添加动画效果
     * @param animation 要添加的动画
     */
    public final void addEffect(FrameAnimation animation) {
        addActor(animation);
        // Index 1 places the effect just above the bottom child, 40 px up from the plate's bottom
        // edge.
        animation.setZIndex(1);
        animation.setPosition(getWidth()/2, 40, Align.bottom);
    }

}
