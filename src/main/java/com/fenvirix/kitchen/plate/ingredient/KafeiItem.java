package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 咖啡 — 3 级
 *
 * <p>精灵图：{@code dialog/shop2/kafei1~3.png}</p>
 */
public final class KafeiItem extends FoodActor {

    public static final String[] IMAGE_PATHS = {
            "dialog/shop2/kafei1.png",
            "dialog/shop2/kafei2.png",
            "dialog/shop2/kafei3.png",
    };

    /**
     * The same level indexes IMAGE_PATHS and data.getFoodIds(). Keep both in matching order, with
     * valid levels 0 to 2.
     */
    public KafeiItem(int level) {
        texture = UiFactory.getRegion(IMAGE_PATHS[level]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 17);
        foodId = data.getFoodIds()[level];
    }
}
