/*
 * Plain FoodActor with the same first image and FoodData entry 23 as LambCut; foodId is that
 * entry's id at the level GameData.foodLevels holds for it.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class LambSlice extends FoodActor {
    public LambSlice() {
        texture = UiFactory.getRegion("dialog/shop3/yangrou1.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 23);
        foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
    }

}
