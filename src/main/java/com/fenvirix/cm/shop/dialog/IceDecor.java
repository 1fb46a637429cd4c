/*
 * Dispenses food id 13 and draws one of the three images below, chosen by `index` (0 to 2), sized
 * to the chosen image.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

public final class IceDecor extends FoodSource {
    public IceDecor(int index) {
        foodId = 13;
        texture = UiFactory.getRegion(images[index]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
    }

    public static final String[] images = {"dialog/shop2/binggan1.png", "dialog/shop2/binggan2.png", "dialog/shop2/binggan3.png"};
}
