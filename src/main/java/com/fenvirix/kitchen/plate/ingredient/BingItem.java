/*
 * Builds a food actor for one of three levels of the food with registry id 22. The level picks
 * both the sprite and the food id.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 3 级食材
 *
 * <p>精灵图：{@code dialog/shop3/bing1~3.png}</p>
 */
public final class BingItem extends FoodActor {

    public static final String[] IMAGE_PATHS = {
            "dialog/shop3/bing1.png",
            "dialog/shop3/bing2.png",
            "dialog/shop3/bing3.png",
    };

    public BingItem(int level) {
        texture = UiFactory.getRegion(IMAGE_PATHS[level]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 22);
        // level must be 0 to 2, and the food id list must follow the same order as IMAGE_PATHS.
        foodId = data.getFoodIds()[level];
    }
}
