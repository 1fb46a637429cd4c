/*
 * Dispenses food id 16 and draws one of the three images below, chosen by `index` (0 to 2), sized
 * to the chosen image.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

public final class DragonFruitDecor extends FoodSource {
    public DragonFruitDecor(int index) {
        foodId = 16;
        texture = UiFactory.getRegion(images[index]);
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
    }

    public static final String[] images = {"dialog/shop2/huolongguo1.png", "dialog/shop2/huolongguo2.png", "dialog/shop2/huolongguo3.png"};
}
