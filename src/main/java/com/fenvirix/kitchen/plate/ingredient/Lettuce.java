/*
 * Plain FoodActor with one fixed image and FoodData entry 5; foodId is the id that entry lists at
 * the level GameData.foodLevels holds for it.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Lettuce extends FoodActor {

    public Lettuce() {
        texture = UiFactory.getRegion("dialog/shop1/shengcai-pian.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 5);
        foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
    }

}
