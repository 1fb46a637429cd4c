/*
 * Station that starts a timed job when tapped and never hands out an item. pickUp, when idle,
 * loads the cooking time from config 10005 at GameData's step index, shows the progress bar and
 * both effects, swaps in the processing image and starts the sound. act counts the timer down. At
 * zero it calls onFinish, hides the overlays, restores the done image, stops the sound and plays a
 * second one. returnActor and onDropped do nothing.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.sound.SoundHandle;

public final class ZhaguoStation extends QuadGroup implements DropTarget
{
	public static final String[] images = {
			"dialog/shop1/zhaguo1-1.png",
			"dialog/shop1/zhaguo2-1.png",
			"dialog/shop1/zhaguo3-1.png",
	};
	
	private static String[] processingImages = {
			"dialog/shop1/zhaguo-jiagong.png",
			"dialog/shop1/zhaguo2-jiagong.png",
			"dialog/shop1/zhaguo3-jiagong.png"
	};

	private static String[] doneImages = {
			"dialog/shop1/zhaguo-ok.png",
			"dialog/shop1/zhaguo2-ok.png",
			"dialog/shop1/zhaguo3-ok.png"
	};
	
	/**
	 * doneImage also shows the processing picture; only its drawable is swapped.
	 */
	private Image progressBar, doneImage;
	private Callback onFinish;
	private float timer;
	private FrameAnimation steamEffect, smokeEffect;
	/**
	 * While true, taps are ignored and a running job is never restarted.
	 */
	private boolean processing;
	private SoundHandle sound = new SoundHandle( "mfx/lv1_03.mp3", false );
	private ToolConfig data;
	/**
	 * The level passed in, used to pick from all three image tables, so it must be 0 to 2.
	 */
	private int index;
	
	@Override
	public final Object pickUp( float x, float y )
	{
		if ( !processing )
		{
			processing = true;
			// The time is read again at each start, so later changes to GameData's step index
			// apply to the next run.
			timer = data.getCookingTimes()[ GameData.stepIndices.get( data.getId() ) ];
			progressBar.setVisible( true );
			// The alpha is set to zero first, so the bar fades in from transparent on every start.
			progressBar.getColor().a = 0f;
			progressBar.addAction( Actions.fadeIn( 0.2f ) );
			steamEffect.setVisible( true );
			smokeEffect.setVisible( true );
			doneImage.setDrawable( UiFactory.getDrawable( processingImages[index] ) );
			sound.play( true );
		}
		
		// Returns null in every case, so nothing is ever dragged out of the station.
		return null;
	}

	@Override
	public final void returnActor( Object item, float x, float y )
	{
		
	}

	public ZhaguoStation( int level )
	{
		index = level;
		data = ItemRegistry.get( ToolConfig.class, 10005 );
		
		Image image = UiFactory.newImage( images[level] );
		addActor( image );
		// The base image fixes the size; the overlays added later do not change it.
		setSize( image.getWidth(), image.getHeight() );
		
		progressBar = UiFactory.newImage( "dialog/shop1/shutiao-jiagong.png" );
		addActor( progressBar );
		progressBar.setVisible( false );
		progressBar.moveBy( 18f, 41f );
		
		doneImage = UiFactory.newImage( doneImages[level] );
		addActor( doneImage );
		// Puts the image's bottom center at (72, height - 72).
		doneImage.setPosition( 72f, getHeight() - 72f, Align.bottom );
		
		steamEffect = UiFactory.newAnimationRow( "dialog/shop1/zhaguo-diantexiao.png", 3, 2, 0.05f );
		steamEffect.setLoop( true );
		smokeEffect = UiFactory.newAnimationRow( "dialog/shop1/zhaguo-yanwu-texiao.png", 6, 5, 0.1f );
		smokeEffect.setLoop( true );
		
		// Both effects are centered on the station, then offset, and they stay hidden until
		// processing starts.
		addActor( steamEffect );
		UiFactory.centerOrigin( steamEffect, this );
		addActor( smokeEffect );
		UiFactory.centerOrigin( smokeEffect, this );
		
		smokeEffect.moveBy( 0, 50 );
		steamEffect.moveBy( -10, 15 );
		
		steamEffect.setVisible( false );
		smokeEffect.setVisible( false );
	}

	public final void setOnFinish( Callback onFinish )
	{
		this.onFinish = onFinish;
	}

	@Override
	public final void act( float delta )
	{
		super.act( delta );
		
		if ( processing )
		{
			timer -= delta;
			if ( timer <= 0f )
			{
				// processing is still true during the callback, so a pickUp made from inside it is
				// ignored.
				if ( onFinish != null )
				{
					onFinish.call();
				}
				
				processing = false;
				progressBar.setVisible( false );
				steamEffect.setVisible( false );
				smokeEffect.setVisible( false );
				doneImage.setDrawable( UiFactory.getDrawable( doneImages[index] ) );
				sound.stop();
				AudioManager.playAssetSound( "mfx/sys_05.mp3" );
			}
		}
	}
	
	/**
	 * Replaces the remaining time of a running job. When the station is idle, the next pickUp
	 * overwrites it.
	 */
	public final void resetTimer( float time )
	{
		timer = time;
	}

	@Override
	public final void onDropped()
	{
		
	}

	/**
	 * The same value for every level, with no tie to the station's config.
	 */
	public static int getFoodId()
	{
		return 8;
	}
}
