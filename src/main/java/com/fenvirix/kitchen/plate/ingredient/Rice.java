/*
 * FoodActor where type picks both the image and foodId from FoodData entry 21, without reading
 * GameData.foodLevels. canMerge always returns true, so Plate accepts it whenever its type fits.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Rice extends FoodActor {
    public static final String[] imagePaths = {
            "dialog/shop3/mifan1.png", "dialog/shop3/mifan2.png", "dialog/shop3/mifan3.png"
    };

    public Rice(int type) {
        texture = UiFactory.getRegion(imagePaths[type]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 21);
        foodId = data.getFoodIds()[type];
    }

    @Override
    public final boolean canMerge() {
        return true;
    }
}
