package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

/**
 * The constructor index picks one of the three images, so it must be 0 to 2.
 */
public final class WhiteDecor extends FoodSource {
    public WhiteDecor(int index) {
        foodId = 14;
        texture = UiFactory.getRegion(images[index]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
    }

    /**
     * Indexed by the constructor argument; its length bounds the valid index.
     */
    public static final String[] images = {"dialog/shop2/baiqi1.png", "dialog/shop2/baiqi2.png", "dialog/shop2/baiqi3.png"};
}
