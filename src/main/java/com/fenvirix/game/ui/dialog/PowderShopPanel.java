/*
 * Configures a SwitchableBar for the pink tier: three off frames, three matching on backgrounds
 * and one asset, all set before setupForIndex(level) is called.
 */
package com.fenvirix.game.ui.dialog;

import com.fenvirix.kitchen.plate.ingredient.NutritionPinkItem;
import com.fenvirix.kitchen.plate.ingredient.ProgressFoodItem;
import com.fenvirix.widgets.SwitchableBar;

public final class PowderShopPanel extends SwitchableBar {
	public static final String[] frames = new String[] {
		"dialog/shop2/fen1.png",
		"dialog/shop2/fen2.png",
		"dialog/shop2/fen3.png",
	};
	private static String[] frameBackgrounds = new String[] {
		"dialog/shop2/fen1-1.png",
		"dialog/shop2/fen2-1.png",
		"dialog/shop2/fen3-1.png",
	};
	
	public PowderShopPanel(int level) {
		offIconPaths = frames;
		onIconPaths = frameBackgrounds;
		assetName = "dialog/shop2/naiyouliudong-fen.png";
		
		setupForIndex(level);
	}

	/**
	 * Returns a new NutritionPinkItem on every call.
	 */
	@Override public final ProgressFoodItem getModel() {
		return new NutritionPinkItem();
	}
}
