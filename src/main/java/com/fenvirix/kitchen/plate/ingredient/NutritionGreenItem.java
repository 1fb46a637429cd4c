/*
 * Builds a progress-driven food actor for the food with registry id 10 from the green cream
 * sprites. ProgressFoodItem handles the stage frames, the node images and the done sprite.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 绿奶油
 */
public final class NutritionGreenItem extends ProgressFoodItem {

    public NutritionGreenItem() {
        texture = UiFactory.getRegion("dialog/shop2/naiyou-lv.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 10);
        // The level index comes from GameData.levelIndexMap by this food's id. loadImages must run
        // before setProgress or draw, because both read what it creates.
        foodId = data.getFoodIds()[GameData.levelIndexMap.get(data.getId())];

        //设置帧图片
        loadImages("dialog/shop2/naiyouxing-lv.png",
                "dialog/shop2/naiyouyichu-lv.png",
                "dialog/shop2/naiyou-lv-taxian.png");
    }
}
