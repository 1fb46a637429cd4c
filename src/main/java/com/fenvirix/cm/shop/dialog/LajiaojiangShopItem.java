/*
 * Shop food source with foodId 29, textured from LajiaojiangItem.IMAGE_PATHS at the given index,
 * which must be in range, and sized to that texture.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import com.fenvirix.kitchen.plate.ingredient.LajiaojiangItem;
import per.sunmes.lesrb.render.UiFactory;

public final class LajiaojiangShopItem extends FoodSource
{	
	public LajiaojiangShopItem( int index )
	{
		foodId = 29;
		
		texture = UiFactory.getRegion( LajiaojiangItem.IMAGE_PATHS[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}
}
