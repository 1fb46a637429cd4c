/*
 * Runs a single timed frying cycle with no slots. Pressing the pot calls pickUp, which starts a
 * cook if none is running, and act counts the time down each frame. Starting a cook swaps in the
 * cooking image, shows the frying overlay and the spark and smoke animations, and loops a sound.
 * Finishing calls the listener given to setListener, then hides those effects, restores the done
 * image, stops the loop and plays a completion sound.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.sound.SoundHandle;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Fryer that starts a timed cook when tapped. It never hands out an item, so pickUp always
 * returns null.
 */
public final class Pot extends QuadGroup implements DropTarget {

	public static final String[] stageImages = { "dialog/shop1/zhaguo1-2.png",
			"dialog/shop1/zhaguo2-2.png", "dialog/shop1/zhaguo3-2.png" };

	private static String[] cookingImages = { "dialog/shop1/zhaguo-jiagong.png",
			"dialog/shop1/zhaguo2-jiagong.png", "dialog/shop1/zhaguo3-jiagong.png" };

	private static String[] doneImages = { "dialog/shop1/zhaguo-ok.png", "dialog/shop1/zhaguo2-ok.png",
			"dialog/shop1/zhaguo3-ok.png" };

	private Image potImage, fryingImage;
	private boolean cooking;
	private float timeLeft;
	private FrameAnimation sparkEffect, smokeEffect;

	private int index;
	private SoundHandle sound = new SoundHandle("mfx/lv1_03.mp3", false);

	private ToolConfig dataSource;

	public Pot(int level) {
		// The level picks one of three images in each array, so it must be 0, 1 or 2; index keeps
		// it for the image swaps in act and pickUp.
		index = level;
		dataSource = ItemRegistry.get(ToolConfig.class, 10006);
		Image bgImage = UiFactory.newImage(stageImages[level]);
		addActor(bgImage);
		setSize(bgImage.getWidth(), bgImage.getHeight());

		fryingImage = UiFactory.newImage("dialog/shop1/zhaji-jiagong.png");
		addActor(fryingImage);
		fryingImage.setVisible(false);
		fryingImage.moveBy(25, 35);

		// The pot starts with the done image, so an idle pot and a finished one look the same.
		potImage = UiFactory.newImage(doneImages[level]);
		addActor(potImage);
		potImage.setPosition(78, getHeight() - 71, Align.bottom);

		// spark effect
		sparkEffect = UiFactory.newAnimationRow("dialog/shop1/zhaguo-diantexiao.png", 3, 2, .05f);
		sparkEffect.setLoop(true);

		// smoke effect
		smokeEffect = UiFactory.newAnimationRow("dialog/shop1/zhaguo-yanwu-texiao.png", 6, 5, .1f);
		smokeEffect.setLoop(true);

		addActor(sparkEffect);
		UiFactory.centerOrigin(sparkEffect, this);

		addActor(smokeEffect);
		UiFactory.centerOrigin(smokeEffect, this);

		smokeEffect.moveBy(0, 50);
		sparkEffect.moveBy(-10, 15);
		// Both animations stay hidden until a cook starts.
		sparkEffect.setVisible(false);
		smokeEffect.setVisible(false);
	}

	private Callback listener;
	@Override
	public void act(float delta) {
		super.act(delta);
		if (cooking) {
			timeLeft -= delta;
			// Overshoot is discarded: with 0.01 seconds left, a 0.016-second frame ends the cook
			// at once.
			if (timeLeft <= 0) {
				// The listener runs while cooking is still true, so a pickUp call from inside it
				// does not restart the cook.
				if (listener != null) {
					listener.call();
				}
				cooking = false;
				fryingImage.setVisible(false);
				sparkEffect.setVisible(false);
				smokeEffect.setVisible(false);
				potImage.setDrawable(UiFactory.getDrawable(doneImages[index]));
				sound.stop();
				AudioManager.playAssetSound("mfx/sys_05.mp3");
			}
		}
	}
	@Override
	public Object pickUp(float localX, float localY) {
		// Presses during a cook are ignored, so the timer is never restarted early.
		if (!cooking) {
			cooking = true;
			// The duration comes from the upgrade level stored for this config id; for example, a
			// stored level of 2 reads getCookingTimes()[2].
			timeLeft = dataSource.getCookingTimes()[GameData.levels.get(dataSource.getId())];
			fryingImage.setVisible(true);
			// Alpha is reset before the fade so the overlay appears gradually on every cook.
			fryingImage.getColor().a = 0;
			fryingImage.addAction(Actions.fadeIn(.2f));
			sparkEffect.setVisible(true);
			smokeEffect.setVisible(true);
			potImage.setDrawable(UiFactory.getDrawable(cookingImages[index]));
			sound.play(true);
		}
		return null;
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	@Override
	public void onDropped() {
	}

	@Override
	public void returnActor(Object actor, float localX, float localY) {}

	public static int getFoodId() {
		return 9;
	}
}
