/*
 * FoodActor where type picks both the image from imagePaths and foodId straight from FoodData
 * entry 27's id list, without reading GameData.foodLevels.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Milk extends FoodActor {
	public static final String[] imagePaths = {
			"dialog/shop3/nainao1.png",
			"dialog/shop3/nainao2.png",
			"dialog/shop3/nainao3.png"
	};

	public Milk(int type) {
		texture = UiFactory.getRegion(imagePaths[type]);
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		data = ItemRegistry.get(FoodData.class, 27);
		foodId = data.getFoodIds()[type];
	}
}
