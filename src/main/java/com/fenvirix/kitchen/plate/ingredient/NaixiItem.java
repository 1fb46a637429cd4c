/*
 * Builds a food actor for one of three levels of the food with registry id 18, sized to the sprite
 * that the level selects.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 奶昔 — 3 级
 *
 * <p>精灵图：{@code dialog/shop2/naixi1~3.png}</p>
 */
public final class NaixiItem extends FoodActor {

    public static final String[] IMAGE_PATHS = {
            "dialog/shop2/naixi1.png",
            "dialog/shop2/naixi2.png",
            "dialog/shop2/naixi3.png",
    };

    /**
     * level indexes both IMAGE_PATHS and the food id list, so it must be 0 to 2 and both lists
     * must share one order.
     */
    public NaixiItem(int level) {
        texture = UiFactory.getRegion(IMAGE_PATHS[level]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 18);
        foodId = data.getFoodIds()[level];
    }
}
