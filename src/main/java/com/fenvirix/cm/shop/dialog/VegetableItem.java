/*
 * Shop food source with foodId 30, textured from its three-entry images table. The index must be 0
 * to 2, and the actor is sized to the region.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

public final class VegetableItem extends FoodSource
{
	public static final String[] images = {
		"dialog/shop3/qingcai1.png",
		"dialog/shop3/qingcai2.png",
		"dialog/shop3/qingcai3.png",
	};
	
	public VegetableItem( int index )
	{
		foodId = 30;
		
		texture = UiFactory.getRegion( images[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}
}
