package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 脆皮筒 — 3 级
 *
 * <p>精灵图：{@code dialog/shop2/cuipitong1~3.png}</p>
 */
public final class CuipitongItem extends FoodActor {

    public static final String[] IMAGE_PATHS = {
            "dialog/shop2/cuipitong1.png",
            "dialog/shop2/cuipitong2.png",
            "dialog/shop2/cuipitong3.png",
    };
    /**
     * Follows the same level order as IMAGE_PATHS, one entry per level.
     */
    public static final String[] IMAGE_PATHS_ALT = {
            "dialog/shop2/cuipitong1-1.png",
            "dialog/shop2/cuipitong2-1.png",
            "dialog/shop2/cuipitong3-1.png",
    };

    /**
     * level indexes both IMAGE_PATHS and data.getFoodIds(), so it must be 0 to 2, and both must
     * list levels in the same order.
     */
    public CuipitongItem(int level) {
        texture = UiFactory.getRegion(IMAGE_PATHS[level]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        data = ItemRegistry.get(FoodData.class, 19);
        foodId = data.getFoodIds()[level];
    }
}
