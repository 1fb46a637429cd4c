/*
 * Drop target that accepts a dragged FoodActor or FoodPile, passes it to the matching listener,
 * then pulls it into its own center and removes it. Dragging over sets opened, so draw shows the
 * open image. A drop or drag-exit clears opened and starts a three-frame closing animation that
 * act advances every 0.1 s. A pile always goes to the station listener and any other food actor
 * goes to the item listener.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.widgets.QuadActor;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.RenderUtils;
import per.sunmes.lesrb.render.UiFactory;

public final class DropZone extends QuadActor implements Container
{
	private TextureRegion openImage;
	private TextureRegion[] frames = new TextureRegion[3];
	/**
	 * -1 means no closing frame is playing; 0 to 2 picks the frame that draw shows while closed.
	 */
	private int frameIndex;
	private Listener<FoodActor> itemListener;
	private Listener<FoodPile> stationListener;
	private float openTimer;
	private boolean opened;
	
	@Override
	public void onDragExit( Object item )
	{
		// Closes the zone with no item to animate.
		removeWithAnimation( null );
	}

	@Override
	public boolean onDrop( Object item, float x, float y )
	{
		Actor actor = ( Actor ) item;
		if ( actor instanceof FoodPile )
		{
			if ( stationListener != null )
			{
				stationListener.onEvent( ( FoodPile ) actor );
			}
			// The actor is consumed even when no listener is set.
			removeWithAnimation( actor );
			
			return true;
		}
		else if ( actor instanceof FoodActor )	
		{
			if ( itemListener != null )
			{
				itemListener.onEvent( ( FoodActor ) actor );
			}
			removeWithAnimation( actor );
			
			return true;
		}
		
		// Anything else is refused, and opened stays as it was.
		return false;
	}
	
	@Override
	public void onDragOver( Object item, float x, float y )
	{
		opened = true;
	}

	public DropZone()
	{
		frameIndex = -1;
		openImage = UiFactory.getRegion( "dialog/shop1/kaigai.png" );
		for ( int i = 0; i < frames.length; i++ )
		{
			frames[i] = UiFactory.getRegion( android.support.graphics.drawable.GameUtils.Helper.format( "dialog/shop1/guan%d.png", new Object[] { i + 1 } ) );
		}
		
		setSize( openImage.getRegionWidth(), openImage.getRegionHeight() );
	}
	
	public void setItemListener( Listener <FoodActor> listener )
	{
		itemListener = listener;
	}
	
	public void setStationListener( Listener<FoodPile> listener )
	{
		stationListener = listener;
	}

	/**
	 * With a child, it slides the child to this zone's center, fades and shrinks it, waits, closes
	 * the zone through the null branch, and then removes the child. The null branch restarts the
	 * closing frames at 0 with a 0.1 s timer.
	 */
	private void removeWithAnimation( final Actor child )
	{
		if ( child != null )
		{
			child.addAction( Actions.sequence(
					Actions.moveToAligned( getX() + getWidth() / 2, getY() + getHeight() / 2, Align.center, 0.1f ),
					Actions.parallel( Actions.fadeOut( 0.15f ), Actions.scaleTo( 0f, 0f, 0.2f ) ),
					Actions.delay( 0.2f ),
					new CallAction()
					{
						@Override
						public void call()
						{
							removeWithAnimation( null );
						}
					},
					Actions.removeActor() 
			) );
		}
		else
		{
			opened = false;
			frameIndex = 0;
			openTimer = 0.1f;
		}
	}
	
	@Override
	public boolean accepts( Object object )
	{
		return object instanceof FoodActor || object instanceof FoodPile;
	}
	
	@Override
	public void act( float delta )
	{
		super.act( delta );
		
		// Worked example: after closing, frame 0 shows for 0.1 s, then frame 1, then frame 2. When
		// the index reaches 3 it returns to -1, and the closed zone draws nothing.
		if ( frameIndex >= 0 )
		{
			openTimer -= delta;
			if ( openTimer <= 0f )
			{
				frameIndex++;
				openTimer = 0.1f;
				
				if ( frameIndex >= frames.length )
				{
					frameIndex = -1;
				}
			}
		}
	}

	@Override
	public void draw( Batch batch, float parentAlpha )
	{
		// Opened wins over any closing frame still playing.
		if ( opened )
		{
			RenderUtils.drawActor( batch, parentAlpha, openImage, this );
		}
		else
		{
			if ( frameIndex >= 0 )
			{
				TextureRegion region = frames[frameIndex];
				// Frames are drawn at their own pixel size from the actor's corner, while the open
				// image uses the actor's bounds.
				RenderUtils.drawRegion( 
							batch, parentAlpha, 
							region, getColor(), 
							getX(), getY(), 
							0f, 0f, 
							region.getRegionWidth(), region.getRegionHeight(), 1f, 1f, 0f 
				);	
			}
		}
	}
}
