/*
 * FoodActor whose image comes from bottomPaths at index type, so only 0 to 2 work; its FoodData is
 * entry 2, and foodId is that entry's id at the level GameData.foodLevels holds for it.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class Bread extends FoodActor {
	private static String[] bottomPaths = {
			"dialog/shop1/mianbao1-xia.png",
			"dialog/shop1/mianbao2-xia.png",
			"dialog/shop1/mianbao3-xia.png"
	};
	public static final String[] topPaths = {
			"dialog/shop1/mianbao1-shang.png",
			"dialog/shop1/mianbao2-shang.png",
			"dialog/shop1/mianbao3-shang.png"
	};

	public Bread(int type) {
		texture = UiFactory.getRegion(bottomPaths[type]);
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
		data = ItemRegistry.get(FoodData.class, 2);
		foodId = data.getFoodIds()[GameData.foodLevels.get(data.getId())];
	}
}
