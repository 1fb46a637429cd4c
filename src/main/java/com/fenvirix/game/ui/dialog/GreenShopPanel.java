/*
 * Configures a SwitchableBar for the green tier: three off frames, three matching on backgrounds
 * and one asset, all set before setupForIndex(level) is called.
 */
package com.fenvirix.game.ui.dialog;

import com.fenvirix.kitchen.plate.ingredient.NutritionGreenItem;
import com.fenvirix.kitchen.plate.ingredient.ProgressFoodItem;
import com.fenvirix.widgets.SwitchableBar;

public final class GreenShopPanel extends SwitchableBar {
	public static final String[] frames = new String[] {
		"dialog/shop2/lv1.png",
		"dialog/shop2/lv2.png",
		"dialog/shop2/lv3.png",
	};
	private static String[] frameBackgrounds = new String[] {
		"dialog/shop2/lv1-1.png",
		"dialog/shop2/lv2-1.png",
		"dialog/shop2/lv3-1.png",
	};
	
	public GreenShopPanel(int level) {
		offIconPaths = frames;
		onIconPaths = frameBackgrounds;
		assetName = "dialog/shop2/naiyouliudong-lv.png";
		
		setupForIndex(level);
	}

	/**
	 * Returns a new NutritionGreenItem on every call.
	 */
	@Override public final ProgressFoodItem getModel() {
		return new NutritionGreenItem();
	}
}
