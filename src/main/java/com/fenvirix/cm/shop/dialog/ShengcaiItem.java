/*
 * Shop food source with foodId 5, textured from its three-entry images table. The index must be 0
 * to 2, and the actor is sized to match that region.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

public final class ShengcaiItem extends FoodSource
{
	public static final String[] images = {
			"dialog/shop1/shengcai1.png",
			"dialog/shop1/shengcai2.png",
			"dialog/shop1/shengcai3.png",
	};
	
	public ShengcaiItem( int index )
	{
		foodId = 5;
		
		texture = UiFactory.getRegion( images[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}

}
