/*
 * Builds the cookable version of the food with registry id 25. It loads a base, a raw and a cooked
 * sprite and reports a fixed type of 26.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.FoodData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 鸡肉
 *
 * <p>有三张精灵图：</p>
 * <ul>
 *   <li>{@code dialog/shop3/jirou1.png}</li>
 *   <li>{@code dialog/shop3/jirou2.png}</li>
 *   <li>{@code dialog/shop3/jirou3.png}</li>
 * </ul>
 */
public final class JirouLargeItem extends CookableIngredient {

    public JirouLargeItem() {
        super(0);
        texture = UiFactory.getRegion("dialog/shop3/jirou1.png");
        rawTexture = UiFactory.getRegion("dialog/shop3/jirou2.png");
        cookedTexture = UiFactory.getRegion("dialog/shop3/jirou3.png");
        data = ItemRegistry.get(FoodData.class, 25);
        foodId = data.getFoodIds()[GameData.levelIndexMap.get(data.getId())];
        // The size is taken from the base sprite only and set last, after all three regions are
        // loaded, so the raw and cooked sprites do not affect it here.
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
    }

    @Override
    public final int getType() { return 26; }
}
