/*
 * FoodActor whose image is paths at index type, so only 0 to 2 work; FoodData entry 9 gives foodId
 * at the level GameData.foodLevels holds for it.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class FriedChicken extends FoodActor {

    private static String[] paths = {
            "dialog/shop1/zhaji1-tui.png",
            "dialog/shop1/zhaji2-tui.png",
            "dialog/shop1/zhaji3-tui.png"
    };

    public FriedChicken(int type) {
        texture = UiFactory.getRegion(paths[type]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 9);
        foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
    }
}
