/*
 * FoodActor whose image is imagePaths at index type, so only 0 to 2 work; FoodData entry 1 gives
 * foodId at the level in GameData.foodLevels.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Cola extends FoodActor {
	public static final String[] imagePaths = {
			"dialog/shop1/kele1.png",
			"dialog/shop1/kele2.png",
			"dialog/shop1/kele3.png"
	};

	public Cola(int type) {
		texture = UiFactory.getRegion(imagePaths[type]);
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		data = ItemRegistry.get(FoodData.class, 1);
		foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
	}

}
