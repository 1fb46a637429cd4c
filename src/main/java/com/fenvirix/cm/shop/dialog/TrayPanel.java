/*
 * Sets up a food source for food id 31, drawn with one of three tray images chosen by the
 * constructor argument and sized to match that image.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

public final class TrayPanel extends FoodSource {

    public static final String[] images = {//
            "dialog/shop3/ganlan1.png", //
            "dialog/shop3/ganlan2.png", //
            "dialog/shop3/ganlan3.png", //
    };

    /** @param i 0=1个 1=2个 2=3个 */
    public TrayPanel(int i) {
        this.foodId = 31;
        texture = UiFactory.getRegion(images[i]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
    }
}
