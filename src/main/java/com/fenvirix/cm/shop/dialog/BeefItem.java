package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.utils.Align;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodSource;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.kitchen.plate.ingredient.Beef;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Shop item that builds a fresh Beef on tap and hands it to the select listener. Both pickUp and
 * spawnFood always return null, so no food is dragged out of it.
 */
public final class BeefItem extends FoodSource
{
	public static final String[] images = {
			"dialog/shop1/niurou1.png",
			"dialog/shop1/niurou2.png",
			"dialog/shop1/niurou3.png",
	};
	
	private Listener<FoodActor> onSelect;

	@Override
	public final Object pickUp( float x, float y )
	{
		return spawnFood();
	}

	public BeefItem( int index )
	{
		foodId = 3;
		
		texture = UiFactory.getRegion( images[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}

	public final void setOnSelect( Listener<FoodActor> onSelect )
	{
		this.onSelect = onSelect;
	}

	@Override
	public final FoodActor spawnFood()
	{
		// With no listener set, no Beef is created at all.
		if ( onSelect != null )
		{
			Beef beef = new Beef( GameData.foodIds.get( 3 ) ); 
			UiFactory.alignCenterOf( beef, this );
			// Origin 1 is Align.center, so later scaling happens around the middle.
			beef.setOrigin( Align.center );
			onSelect.onEvent( beef );
		}
		return null;
	}
}
