/*
 * Shop food source with foodId 27, textured from Milk.imagePaths at the given index, which must be
 * in range, and sized to that texture.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import com.fenvirix.kitchen.plate.ingredient.Milk;
import per.sunmes.lesrb.render.UiFactory;

public final class MilkShopItem extends FoodSource
{	
	public MilkShopItem( int index )
	{
		foodId = 27;
		
		texture = UiFactory.getRegion( Milk.imagePaths[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}
}
