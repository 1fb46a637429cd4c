package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.utils.Align;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodSource;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.kitchen.plate.ingredient.Chicken;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Shop item that builds a fresh Chicken on tap and hands it to the select listener. Both pickUp
 * and spawnFood always return null, so no food is dragged out of it.
 */
public final class JirouItem extends FoodSource
{
	public static final String[] images = {
			"dialog/shop1/jirou1.png",
			"dialog/shop1/jirou2.png",
			"dialog/shop1/jirou3.png",
	};
	
	private Listener<FoodActor> onSelect;

	@Override
	public final Object pickUp( float x, float y )
	{
		return spawnFood();
	}

	public JirouItem( int index )
	{
		foodId = 4;
		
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
		// With no listener set, no Chicken is created at all.
		if ( onSelect != null )
		{
			Chicken chicken = new Chicken( GameData.foodIds.get( 4 ) );
			UiFactory.alignCenterOf( chicken, this );
			// Origin 1 is Align.center, so later scaling happens around the middle.
			chicken.setOrigin( Align.center );
			onSelect.onEvent( chicken );
		}
		return null;
	}
}
