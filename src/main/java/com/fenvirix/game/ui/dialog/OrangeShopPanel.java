/*
 * Configures a SwitchableBar for the orange tier: three off frames, three matching on backgrounds
 * and one asset, all set before setupForIndex(level) is called.
 */
package com.fenvirix.game.ui.dialog;

import com.fenvirix.kitchen.plate.ingredient.CheeseOrangeItem;
import com.fenvirix.kitchen.plate.ingredient.ProgressFoodItem;
import com.fenvirix.widgets.SwitchableBar;

public final class OrangeShopPanel extends SwitchableBar {
	public static final String[] frames = new String[] {
		"dialog/shop2/cheng1.png",
		"dialog/shop2/cheng2.png",
		"dialog/shop2/cheng3.png",
	};
	private static String[] frameBackgrounds = new String[] {
		"dialog/shop2/cheng1-1.png",
		"dialog/shop2/cheng2-1.png",
		"dialog/shop2/cheng3-1.png",
	};
	
	public OrangeShopPanel(int level) {
		offIconPaths = frames;
		onIconPaths = frameBackgrounds;
		assetName = "dialog/shop2/naiyouliudong-cheng.png";
		
		setupForIndex(level);
	}

	/**
	 * Returns a new CheeseOrangeItem on every call.
	 */
	@Override public final ProgressFoodItem getModel() {
		return new CheeseOrangeItem();
	}
}
