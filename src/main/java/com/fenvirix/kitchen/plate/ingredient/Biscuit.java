/*
 * Plain FoodActor with one fixed image and FoodData entry 13; foodId is that entry's id at the
 * level GameData.foodLevels holds for it.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Biscuit extends FoodActor {
	public Biscuit() {
		texture = UiFactory.getRegion("dialog/shop2/binggan-pian.png");
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		data = ItemRegistry.get(FoodData.class, 13);
		foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
	}

}
