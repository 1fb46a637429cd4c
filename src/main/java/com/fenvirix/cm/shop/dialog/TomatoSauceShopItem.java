/*
 * Shop food source with foodId 28, textured from TomatoSauce.imagePaths at the given index, which
 * must be in range, and sized to that texture.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import com.fenvirix.kitchen.plate.ingredient.TomatoSauce;
import per.sunmes.lesrb.render.UiFactory;

public final class TomatoSauceShopItem extends FoodSource
{	
	public TomatoSauceShopItem( int index )
	{
		foodId = 28;
		
		texture = UiFactory.getRegion( TomatoSauce.imagePaths[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}
}
