/*
 * Tracks the foods placed on a plate and the recipes they can still complete. addFood narrows the
 * candidate list with findMatchingRecipes, then calls attachFood, which appends the food to the
 * parallel foodIds and foods arrays, adds to totalValue and runs relayout. matchRecipe then sets
 * recipe when the foods form one candidate exactly. The first food is checked against every
 * registered Recipe and each later one only against the candidates left, so the list only shrinks.
 * relayout puts each food at a fixed spot chosen by its type.
 */
package com.fenvirix.game.ui.food;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.g.cm.data.config.Recipe;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

import java.util.Arrays;

public final class Plate extends FoodPile {

    /**
     * Recipes whose ingredients still contain every food on the plate; null until a first food is
     * accepted.
     */
    private Array<Recipe> recipes;


    private Image background;

    /**
     * Counts foods of types 27 to 29 within one relayout so each gets its own slot; reset to 0 at
     * the start of every relayout.
     */
    private int sideCount;

    /**
     * Starts as a 132 by 44 actor transformed about its center; the background sits 16 left and 11
     * below the plate's corner and is added as a child in relayout.
     */
    public Plate() {
        setSize(132, 44);
        setOrigin(Align.center);
        this.background = UiFactory.newImage("dialog/shop3/dipan.png");
        background.setPosition(-16, -11);
    }

    /**
     * Hides the image without removing it, so the setting survives relayout, which re-adds this
     * same image.
     */
    public final void hideBackground() {
        background.setVisible(false);
    }

    public final void showBackground() {
        background.setVisible(true);
    }

    @Override
    public final void relayout() {
        // Sorts a copy so the stored foods array keeps its index-by-index match with foodIds.
        Array<FoodActor> foods = new Array<>();
        foods.addAll(this.foods);
        foods.sort(getComparator());

        float posX, h;
        // Rebuilds the children: the background goes first so it draws beneath the foods, and
        // later foods in sorted order draw on top.
        clearChildren();
        addActor(background);
        sideCount = 0;
        for (int i = 0; i < foods.size; i++) {
            FoodActor nextFood = foods.get(i);
            addActor(nextFood);
            posX = 30;
            // Read inside the loop, so after a type 20 food resizes the plate, later foods use
            // half the new height; at the default 44 this is 22.
            h = getHeight() / 2;
            switch (nextFood.getType()) {
                case 20:
                    // A type 20 food defines the plate: the plate takes its size, the food sits at
                    // the origin and the background is dropped for this layout.
                    setSize(nextFood.getWidth(), nextFood.getHeight());
                    nextFood.setPosition(0, 0);
                    background.remove();
                    break;
                case 21:
                case 22:
                    nextFood.setPosition(30, h, Align.bottom);
                    break;

                case 23:
                case 24:
                case 25:
                case 26:
                    nextFood.setPosition(87, 2, Align.bottom);
                    break;

                case 27:
                case 28:
                case 29:
                    // Scaled about the bottom center so the shrunk food keeps its anchor;
                    // attachFood resets scale to 1, so each layout must apply this again.
                    nextFood.setOrigin(Align.bottom);
                    nextFood.setScale(0.8f);
                    if (sideCount == 0) {
                        nextFood.setPosition(70, h, Align.bottom);
                    } else if (sideCount == 1) {
                        nextFood.setPosition(110, h, Align.bottom);
                    } else {
                        // From the third side food on, every one shares the point (30, 0).
                        nextFood.setPosition(posX, 0, Align.bottom);
                    }
                    sideCount++;
                    break;
                case 30:
                    nextFood.setPosition(88, 0, Align.bottom);
                    break;
                case 31:
                    nextFood.setPosition(posX, 0, Align.bottom);
                    break;
            }
        }
    }

    @Override
    public final boolean canAccept(FoodActor foodToAdd) {
        // Uncooked or burnt CookableIngredient pieces fail canMerge, so they are refused here.
        if (!foodToAdd.canMerge()) {
            return false;
        }
        // addFood calls this only after foodIds is set; with no candidate recipes it throws,
        // naming recipeId and the current types.
        if (recipes == null) {
            throw new RuntimeException("Food[" + recipeId + "] Contents " + Arrays.toString(foodIds)
                    + " did not found fit Config!");
        }
        // A type already on the plate is refused.
        return UiFactory.indexOf(foodToAdd.getType(), foodIds) < 0;
    }

    @Override
    public final boolean addFood(FoodActor foodActor) {
        // pending is cleared on every call, whether or not the food is taken.
        pending = null;
        if (foodIds == null) {
            this.recipes = findMatchingRecipes(new int[]{foodActor.getType()},
                                               ItemRegistry.getAll(Recipe.class).values());
            if (recipes != null) {
                attachFood(foodActor);
                matchRecipe();
                return true;
            }
        } else if (canAccept(foodActor)) {
            // With {21} on the plate and candidates {21, 23} and {21, 27}, adding 23 tests {21,
            // 23} and leaves only the first.
            final int[] candidateFoodTypes = new int[foodIds.length + 1];
            System.arraycopy(foodIds, 0, candidateFoodTypes, 0, foodIds.length);
            candidateFoodTypes[candidateFoodTypes.length - 1] = foodActor.getType();
            final Array<Recipe> matchedRecipes = findMatchingRecipes(candidateFoodTypes, recipes);
            if (matchedRecipes != null) {
                this.recipes = matchedRecipes;
                attachFood(foodActor);
                matchRecipe();
                return true;
            }
        }
        // A refused food leaves recipes, foodIds and foods as they were.
        return false;
    }

    @Override
    public final void attachFood(FoodActor foodActor) {
        // Clears actions, alpha and scale so a food dropped mid-animation shows normally; relayout
        // then sets its final position.
        addActor(foodActor);
        foodActor.clearActions();
        foodActor.getColor().a = 1.0f;
        foodActor.setScale(1f);
        UiFactory.centerOrigin(foodActor, this);
        // Both arrays grow by one together, so index i in each refers to the same food; totalValue
        // is the sum of every food's getFoodId.
        if (foodIds == null) {
            foodIds = new int[1];
            this.foods = new FoodActor[1];
            foodIds[0] = foodActor.getType();
            this.foods[0] = foodActor;
            totalValue = foodActor.getFoodId();
        } else {
            final int[] newFoodTypes = new int[foodIds.length + 1];
            final FoodActor[] newFoods = new FoodActor[newFoodTypes.length];
            System.arraycopy(foodIds, 0, newFoodTypes, 0, foodIds.length);
            System.arraycopy(this.foods, 0, newFoods, 0, foods.length);
            newFoodTypes[newFoodTypes.length - 1] = foodActor.getType();
            newFoods[newFoods.length - 1] = foodActor;
            foodIds = newFoodTypes;
            foods = newFoods;
            totalValue += foodActor.getFoodId();
        }
        relayout();
    }

    // Picks the first recipe whose ingredients are exactly the current food types
    private void matchRecipe() {
        // Needs equal length and equal multiset, so duplicates must match in count. {21, 23}
        // matches {23, 21} but not {21, 21}. With no match, recipe is null and recipeId 0.
        this.recipe = null;
        this.recipeId = 0;
        nextRecipeLoop:
        for (Recipe nextRecipe : recipes) {
            if (foodIds.length != nextRecipe.getIngredients().length) {
                continue;
            }
            // A fresh copy for each recipe, since each matched ingredient removes one entry.
            Array<Integer> cloneIngredientIds = new Array<>();
            for (int i = 0; i < foodIds.length; i++) {
                cloneIngredientIds.add(foodIds[i]);
            }
            for (int i = 0; i < nextRecipe.getIngredients().length; i++) {
                if (!cloneIngredientIds.removeValue(nextRecipe.getIngredients()[i], true)) {
                    continue nextRecipeLoop;
                }
            }
            this.recipe = nextRecipe;
            this.recipeId = recipe.getId();
            return;
        }
    }

    /**
     * Keeps, in source order, each recipe whose ingredients contain ingredientsIn counted with
     * repeats. {21, 23} fits {23, 27, 21}, but {21, 21} does not fit {21, 23}, because the second
     * 21 finds nothing left to remove.
     */
    private static Array<Recipe> findMatchingRecipes(int[] ingredientsIn, Iterable<Recipe> recipeSource) {
        Array<Recipe> matchedRecipes = new Array();

        for (Recipe nextRecipe : recipeSource) {
            // A recipe with fewer ingredients than the input can never contain it.
            if (ingredientsIn.length > nextRecipe.getIngredients().length) {
                continue;
            }
            Array<Integer> cloneIngredientIds = new Array<>();
            for (int i = 0; i < nextRecipe.getIngredients().length; i++) {
                cloneIngredientIds.add(nextRecipe.getIngredients()[i]);
            }
            boolean matched = true;
            for (int i = 0; i < ingredientsIn.length; i++) {
                if (!cloneIngredientIds.removeValue(ingredientsIn[i], true)) {
                    matched = false;
                    break;
                }
            }
            if (matched) {
                matchedRecipes.add(nextRecipe);
            }
        }
        // Returns null rather than an empty Array; addFood treats null as refusal.
        if (matchedRecipes.size <= 0) {
            return null;
        }
        return matchedRecipes;
    }

}
