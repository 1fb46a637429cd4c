/*
 * FoodActor where type picks both the image from imagePaths and foodId straight from FoodData
 * entry 20's id list, without reading GameData.foodLevels.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Lemon extends FoodActor {
	public static final String[] imagePaths = {
			"dialog/shop3/linmeng1.png",
			"dialog/shop3/linmeng2.png",
			"dialog/shop3/linmeng3.png"
	};

	public Lemon(int type) {
		texture = UiFactory.getRegion(imagePaths[type]);
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		data = ItemRegistry.get(FoodData.class, 20);
		foodId = data.getFoodIds()[type];
	}

}
