/*
 * Builds a single-sprite food actor for the food with registry id 31, sized to that sprite.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 橄榄片
 *
 * <p>精灵图：{@code dialog/shop3/ganlan-pian.png}</p>
 */
public final class GanlanPianItem extends FoodActor {

    public GanlanPianItem() {
        texture = UiFactory.getRegion("dialog/shop3/ganlan-pian.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 31);
        // The entry of the food id list is chosen by the level index that GameData.levelIndexMap
        // holds for this id at construction time.
        foodId = data.getFoodIds()[GameData.levelIndexMap.get(data.getId())];
    }
}
