/*
 * Stack of level + 1 drink machines, each with a slot that refills on a timer. pickUp hides the
 * topmost ready slot, records it in pendingIndex and returns a FoodPile holding a Cola. After a
 * successful drag, onDropped restarts that slot's timer. After a failed drag, returnActor flies
 * the pile back and shows the slot again. act counts each timer down, shows the slot's ready image
 * when the timer ends, and plays a sound.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.game.ui.dialog.ShopCounterItem;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.kitchen.plate.ingredient.Cola;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;

public final class KeleStack extends QuadGroup implements DropTarget
{
	public static final String[] images = {
			"dialog/shop1/keleji.png",
			"dialog/shop1/keleji2.png",
			"dialog/shop1/keleji3.png"
	};
	
	private Image[] stackImages;
	/**
	 * Seconds until each slot is ready; a value of zero or less means ready.
	 */
	private float[] slotTimers;
	/**
	 * stepX and stepY are the per-machine offset, and baseTime is the refill time of every slot.
	 */
	private float stepX, stepY, baseTime;
	private Image[] readyImages;
	ShopCounterItem[] slots;
	private int count, pendingIndex;
	private ToolConfig data;

	@Override
	public final Object pickUp( float x, float y )
	{
		// Machine count-1 was added last and sits furthest toward the lower left, so it is checked
		// first. With three machines the order is 2, 1, 0.
		for ( int i = count - 1; i >= 0; i-- )
		{
			// A hidden slot is one whose pile is currently being dragged.
			if ( slots[i].isVisible() && slotTimers[i] <= 0f )
			{
				slots[i].setVisible( false );
				
				final FoodPile foodPile = new FoodPile();
				foodPile.addFood( new Cola( GameData.foodIds.get( 1 ) ) );
				
				UiFactory.alignCenterOf( foodPile, slots[i] );
				// Slot coordinates are local to this group, so the group's position is added, the
				// same offset that returnActor uses.
				foodPile.moveBy( getX(), getY() );
				foodPile.setOrigin( Align.center );
				
				foodPile.setScale( 0.9f );
				foodPile.addAction( Actions.scaleTo( 1, 1, 0.15f ) );
				
				// Only the most recently taken slot is remembered. returnActor and onDropped both act
				// on it.
				pendingIndex = i;
				return foodPile;
			}
		}
		return null;
	}

	@Override
	public final void returnActor( Object item, float x, float y )
	{
		final FoodPile bin = ( FoodPile ) item;
		if ( !slots[pendingIndex].isVisible() )
		{
			// Copied into a final local so the delayed callback shows the slot that was taken even
			// if pendingIndex changes before it runs.
			final int idx = pendingIndex;
			bin.addAction( Actions.sequence(
					Actions.parallel(
							Actions.moveToAligned( 
									slots[pendingIndex].getX() + slots[pendingIndex].getWidth() / 2 + getX(), 
									slots[pendingIndex].getY() + slots[pendingIndex].getHeight() / 2 + getY(), 
									Align.center, 0.2f 
							),
							Actions.scaleTo( 0.9f, 0.9f, 0.2f )
					),
					new CallAction()
					{
						@Override
						public void call()
						{
							slots[idx].setVisible( true );
						}
					},
					Actions.removeActor()
			) );
		}
	}

	@Override
	public final void onDropped()
	{
		// Starts the refill over; the ready image stays hidden until act counts down to zero
		// again.
		slotTimers[pendingIndex] = baseTime;
		slots[pendingIndex].animateIn();
		slots[pendingIndex].setVisible( true );
		readyImages[pendingIndex].setVisible( false );
	}

	public KeleStack( int keleLevel )
	{
		stepX = -10;
		stepY = -20;
		
		data = ItemRegistry.get( ToolConfig.class, 10001 );
		// For example, level 2 gives three machines, all drawn with images[2].
		this.count = keleLevel + 1;
		stackImages = new Image[count];
		slots = new ShopCounterItem[count];
		slotTimers = new float[count];
		readyImages = new Image[count];
		// The refill time is read once, from config 10001's cooking times at the step index
		// GameData keeps for that tool id.
		baseTime = data.getCookingTimes()[ GameData.stepIndices.get( data.getId() ) ];
		
		for ( int i = 0; i < stackImages.length; i++ )
		{
			stackImages[i] = UiFactory.newImage( images[keleLevel] );
			addActor( stackImages[i] );
			// Machine i is shifted by (-10i, -20i), so machine 2 sits at (-20, -40).
			stackImages[i].moveBy( stepX * i, stepY * i );
			
			ShopCounterItem slot = new ShopCounterItem( baseTime, GameData.foodIds.get( 1 ) );
			addActor( slot );	
			slots[i] = slot;
			// Puts the slot's bottom center at the machine's origin plus (124, 22).
			slot.setPosition( 
					stackImages[i].getX() + 127f - 3f, 
					stackImages[i].getY() + 30f - 8f, 
					Align.bottom 
			);
			slot.animateIn();
			
			Image readyImage = UiFactory.newImage( "dialog/shop1/kele-ok.png" );
			readyImages[i] = readyImage;
			addActor( readyImage );
			readyImage.setPosition( stackImages[i].getX() + 126f, stackImages[i].getY() + 124f );
			readyImage.setVisible( false );
			
			// Slots ignore touch, so taps reach this group's pickUp.
			UiFactory.disableTouch( slot );
		}
		
		// The size covers only the first machine. The shifted machines lie outside it, and
		// layoutSlots widens the quad to include them.
		setSize( stackImages[0].getWidth(), stackImages[0].getHeight() );
		
		// Every slot starts with a full timer, so none is ready when the stack is created.
		for ( int i = 0; i < slotTimers.length; i++ )
		{
			slotTimers[i] = baseTime;
		}
	}

	public final void layoutSlots()
	{
		// Worked example: three machines at (0,0) with size W by H give a bottom-left corner of
		// (-20,-40), a right edge at W-10 and a top at H. The corners read the current position,
		// so call this again after the group moves.
		float first_x = getX() + stepX * ( count - 1 );
		float first_y = getY() + stepY * ( count - 1 );
		
		quad.setBottomLeft( first_x, first_y );
		quad.setBottomRight( getX() + getWidth() + stepX, first_y );
		quad.setTopLeft( first_x, getY() + getHeight() );
		quad.setTopRight( getX() + getWidth() + stepX, getY() + getHeight() );
	}

	@Override
	public final void act( float delta )
	{
		super.act( delta );
		
		for ( int i = 0; i < count; i++ )
		{
			// Only positive timers count down, so the ready image and the sound fire once each
			// time a timer crosses zero.
			if ( slotTimers[i] > 0f )
			{
				slotTimers[i] -= delta;
				if ( slotTimers[i] <= 0f )
				{
					readyImages[i].setVisible( true );
	
					// play sound
					AudioManager.playAssetSound( "mfx/sys_06.mp3" );
				}
			}
		}
	}
}
