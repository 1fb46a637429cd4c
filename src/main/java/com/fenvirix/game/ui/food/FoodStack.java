/*
 * Stacks foods like FoodPile, but slides each one to its slot over 0.1 s with a circle-out ease
 * instead of placing it at once. When the bottom food is type 2, it adds a cover image above the
 * top slot.
 */
package com.fenvirix.game.ui.food;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.kitchen.plate.ingredient.Bread;

import per.sunmes.lesrb.render.UiFactory;

/**
 * 食材堆叠：移动时带动画，底部为面包(类型 2)时在顶部叠加面包图像
 */
public final class FoodStack extends FoodPile {

    // 底部为面包时叠加在顶部的图像
    private Image cover;

    public FoodStack() {
        setSize(60, 50);
        setOrigin(Align.center);
    }

    @Override
    public final void relayout() {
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
                float drawY = getHeight() / 2 + ((i * 6) + food.getCenterY());
                food.clearActions();
                // Clearing first cancels any half-finished slide, so the food heads to its newest
                // slot.
                food.addAction(Actions.moveToAligned(drawX, drawY, Align.center, 0.1f, Interpolation.circleOut));
            }
        }

        // 检测是否有面包的额外放置
        if (temp.get(0).getType() == 2) {
            if (cover == null) {
                cover = UiFactory.newImage(Bread.topPaths[GameData.foodLevels.get(2)]);
                UiFactory.centerOrigin(cover, this);
                cover.moveBy(0, temp.size * 6 + 5);
            }
            addActor(cover);
            float drawX = getWidth() / 2;
            // One slot above the highest plus 5 px, pending slot included: with three entries in a
            // 50 px tall stack, the centre goes to 25 + 18 + 5 = 48.
            float drawY = getHeight() / 2 + (temp.size * 6) + 5;
            cover.addAction(Actions.moveToAligned(drawX, drawY, Align.center, 0.1f, Interpolation.circleOut));
        }
    }
}
