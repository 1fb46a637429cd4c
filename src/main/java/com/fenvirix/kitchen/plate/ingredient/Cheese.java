/*
 * Plain FoodActor with FoodData entry 6 and a level-based foodId; it also sets the inherited
 * centerX to -2 and centerY to -8.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Cheese extends FoodActor {

	public Cheese() {
		texture = UiFactory.getRegion("dialog/shop1/zhishi-pian.png");
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		data = ItemRegistry.get(FoodData.class, 6);
		foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
		centerY = -8;
		centerX = -2;
	}

}
