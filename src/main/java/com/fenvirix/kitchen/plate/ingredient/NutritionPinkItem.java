/*
 * Builds a progress-driven food actor for the food with registry id 12 from the pink cream
 * sprites. ProgressFoodItem handles the stage frames, the node images and the done sprite.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 粉奶油
 */
public final class NutritionPinkItem extends ProgressFoodItem {

    public NutritionPinkItem() {
        texture = UiFactory.getRegion("dialog/shop2/naiyou-fen.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 12);
        // The level index comes from GameData.levelIndexMap by this food's id. loadImages must run
        // before setProgress or draw, because both read what it creates.
        foodId = data.getFoodIds()[GameData.levelIndexMap.get(data.getId())];

        //设置帧图片
        loadImages("dialog/shop2/naiyouxing-fen.png",
                "dialog/shop2/naiyouyichu-fen.png",
                "dialog/shop2/naiyou-fen-taxian.png");
    }
}
