/*
 * Shop food source with foodId 22, textured from its own three-image table. The index must be 0 to
 * 2, and the actor takes that texture's size.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

public final class PancakeItem extends FoodSource
{
	private static String[] images = {
		"dialog/shop3/dabing1.png",
		"dialog/shop3/dabing2.png",
		"dialog/shop3/dabing3.png"
	};
	
	public PancakeItem( int index )
	{
		foodId = 22;
		
		texture = UiFactory.getRegion( images[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}
}
