/*
 * Cookable piece whose slice image is chosen by type, with rawTexture, cookedTexture and
 * baseTexture for CookableIngredient's draw. It uses FoodData entry 4, a foodId taken from
 * GameData.foodLevels, and sets the inherited centerX to -4 and centerY to -2.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Chicken extends CookableIngredient {

    private static String[] slicePaths = {
            "dialog/shop1/jirou1-pian.png",
            "dialog/shop1/jirou2-pian.png",
            "dialog/shop1/jirou3-pian.png"
    };

    public Chicken(int type) {
        super(type);
        // type indexes slicePaths, so only 0 to 2 work.
        texture = UiFactory.getRegion(slicePaths[type]);
        rawTexture = UiFactory.getRegion("dialog/shop1/jirou-shu.png");
        cookedTexture = UiFactory.getRegion("dialog/shop1/jirou-hu.png");
        baseTexture = UiFactory.getRegion("dialog/shop1/jirou-jiagong-di.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 4);
        foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
        centerX = -4;
        centerY = -2;
    }
}
