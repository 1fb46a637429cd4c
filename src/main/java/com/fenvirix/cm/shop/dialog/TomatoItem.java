/*
 * Shop food source with foodId 7, textured from its three-entry images table. The index must be 0
 * to 2, and the actor is sized to match.
 */
package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.render.UiFactory;

//西红柿
public final class TomatoItem extends FoodSource
{
	public static final String[] images = {
		"dialog/shop1/fanqie1.png",
		"dialog/shop1/fanqie2.png",	
		"dialog/shop1/fanqie3.png",
	};

	public TomatoItem( int index )
	{
		foodId = 7;
		
		texture = UiFactory.getRegion( images[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}

}
