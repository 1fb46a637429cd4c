package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

/**
 * The index picks one of three images; any value outside 0 to 2 throws.
 */
public final class PeachDecor extends FoodSource {
    public PeachDecor(int index) {
        foodId = 15;
        texture = UiFactory.getRegion(images[index]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
    }

    /**
     * Indexed by the constructor argument; its length bounds the valid index.
     */
    public static final String[] images = {"dialog/shop2/huangtao1.png", "dialog/shop2/huangtao2.png", "dialog/shop2/huangtao3.png"};
}
