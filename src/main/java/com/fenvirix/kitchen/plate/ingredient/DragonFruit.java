/*
 * Plain FoodActor with one fixed image and FoodData entry 16; foodId is that entry's id at the
 * level GameData.foodLevels holds for it.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class DragonFruit extends FoodActor {

	public DragonFruit() {
		texture = UiFactory.getRegion("dialog/shop2/huolongguo-pian.png");
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		data = ItemRegistry.get(FoodData.class, 16);
		foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
	}
}
