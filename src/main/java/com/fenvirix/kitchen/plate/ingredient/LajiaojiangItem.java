/*
 * Builds a food actor for one of three levels of the food with registry id 29. The level picks
 * both the sprite and the food id.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 辣椒酱 — 3 级
 *
 * <p>精灵图：{@code dialog/shop3/lajiaojiang1~3.png}，level 0~2 → 1.png~3.png</p>
 */
public final class LajiaojiangItem extends FoodActor {

    public static final String[] IMAGE_PATHS = {
            "dialog/shop3/lajiaojiang1.png",
            "dialog/shop3/lajiaojiang2.png",
            "dialog/shop3/lajiaojiang3.png",
    };

    /**
     * level must be 0 to 2. For example, level 1 draws lajiaojiang2.png and takes the second entry
     * of the food id list.
     */
    public LajiaojiangItem(int level) {
        texture = UiFactory.getRegion(IMAGE_PATHS[level]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 29);
        foodId = data.getFoodIds()[level];
    }
}
