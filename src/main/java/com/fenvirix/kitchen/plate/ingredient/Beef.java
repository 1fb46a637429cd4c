/*
 * Cookable piece whose slice image is chosen by type, with rawTexture, cookedTexture and
 * baseTexture that CookableIngredient's draw switches between. Its FoodData is entry 3, and foodId
 * is that entry's id at the level GameData.foodLevels holds for it.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Beef extends CookableIngredient {

    private static String[] slicePaths = {
            "dialog/shop1/niurou1-pian.png",
            "dialog/shop1/niurou2-pian.png",
            "dialog/shop1/niurou3-pian.png"
    };

    public Beef(int type) {
        super(type);
        // type indexes slicePaths, so only 0 to 2 work.
        texture = UiFactory.getRegion(slicePaths[type]);
        rawTexture = UiFactory.getRegion("dialog/shop1/niurou-shu.png");
        cookedTexture = UiFactory.getRegion("dialog/shop1/niurou-hu.png");
        baseTexture = UiFactory.getRegion("dialog/shop1/niurou-jiagong-di.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 3);
        foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
    }

}
