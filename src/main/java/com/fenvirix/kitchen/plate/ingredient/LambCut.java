/*
 * CookableIngredient with fixed images and FoodData entry 23, the entry LambSlice also uses.
 * getType always returns 24, so Plate places it with types 23 to 26 at (87, 2). No baseTexture is
 * set, so draw shows no base while dragged.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class LambCut extends CookableIngredient {
	public LambCut() {
		super(0);
		texture = UiFactory.getRegion("dialog/shop3/yangrou1.png");
		rawTexture = UiFactory.getRegion("dialog/shop3/yangrou2.png");
		cookedTexture = UiFactory.getRegion("dialog/shop3/yangrou3.png");
		data = ItemRegistry.get(FoodData.class, 23);
		foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
	}

	@Override
	public final int getType() {
		return 24;
	}
}
