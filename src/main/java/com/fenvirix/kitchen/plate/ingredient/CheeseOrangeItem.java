/*
 * Builds a progress-driven food actor for the food with registry id 11. It is sized from its still
 * sprite and passes three more sprites to ProgressFoodItem.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 橙奶油
 */
public final class CheeseOrangeItem extends ProgressFoodItem {

    public CheeseOrangeItem() {
        texture = UiFactory.getRegion("dialog/shop2/naiyou-cheng.png");
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 11);
        // The level index is not a parameter here; it is looked up in GameData.levelIndexMap by
        // this food's own id.
        foodId = data.getFoodIds()[GameData.levelIndexMap.get(data.getId())];

        //设置帧图片
        loadImages("dialog/shop2/naiyouxing-cheng.png",
                "dialog/shop2/naiyouyichu-cheng.png",
                "dialog/shop2/naiyou-cheng-taxian.png");
    }
}
