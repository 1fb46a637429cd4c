/*
 * Builds a plain food actor for the food with registry id 25, using only the first of the three
 * sprites that the cookable version loads.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 鸡肉
 *
 * <p>精灵图：{@code dialog/shop3/jirou1.png}</p>
 */
public final class JirouItem extends FoodActor {

    public JirouItem() {
        texture = UiFactory.getRegion("dialog/shop3/jirou1.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 25);
        // The food id is picked by the level index stored in GameData.levelIndexMap for id 25.
        foodId = data.getFoodIds()[GameData.levelIndexMap.get(data.getId())];
    }
}
