package com.fenvirix.cm.shop.dialog;

import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodSource;
import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Tapping only fires onTap. Both pickUp and spawnFood always return null, and dropFood does
 * nothing, so no food ever leaves this item.
 */
public final class MianbaoItem extends FoodSource
{
	public static final String[] images = {
			"dialog/shop1/mianbao1.png",
			"dialog/shop1/mianbao2.png",
			"dialog/shop1/mianbao3.png",
	};

	private Callback onTap;

	@Override
	public final Object pickUp( float x, float y )
	{
		return spawnFood();
	}

	@Override
	public final void returnActor( Object object, float x, float y )
	{
	}

	/**
	 * The index must be 0 to 2, matching the three images.
	 */
	public MianbaoItem( int index )
	{
		foodId = 2;
		
		texture = UiFactory.getRegion( images[index] );
		setSize( texture.getRegionWidth(), texture.getRegionHeight() );
	}

	public final void setOnTap( Callback onTap )
	{
		this.onTap = onTap;
	}

	@Override
	public final FoodActor spawnFood()
	{
		if ( onTap != null )
		{
			onTap.call();
		}
		return null;
	}

	@Override
	public final void dropFood( FoodActor item )
	{
	}
}
