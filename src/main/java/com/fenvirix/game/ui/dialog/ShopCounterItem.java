/*
 * Animates one filling cup chosen by level 0 to 2, layered as back body, pouring stream, vertical
 * gauge, lid and front body. animateIn() resets the pieces and runs the lid and gauge for about
 * duration seconds, then calls animateOut(), which stops the stream, sets the gauge to 1 and
 * clears its action.
 */
package com.fenvirix.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

public final class ShopCounterItem extends Group {
	private static String[] backBodyImages = new String[] {
		"dialog/shop1/beizi-hou.png",
		"dialog/shop1/beizi2-hou.png",
		"dialog/shop1/beizi3-hou.png",
	};
	private static String[] frontBodyImages = new String[] {
		"dialog/shop1/beizi-qian.png",
		"dialog/shop1/beizi2-qian.png",
		"dialog/shop1/beizi3-qian.png",
	};
	private static String[] heightImages = new String[] {
		"dialog/shop1/gaodu.png",
		"dialog/shop1/gaodu2.png",
		"dialog/shop1/gaodu3.png",
	};
	private static String[] dingImages = new String[] {
		"dialog/shop1/ding.png",
		"dialog/shop1/ding2.png",
		"dialog/shop1/ding3.png",
	};
	private Image backImage;
	private Image frontImage;
	HpBar gauge;
	float duration;
	private Image lidImage;
	private float lift = 5;
	private int level;
	private Image keleImage;
	
	public ShopCounterItem(float duration, int level) {
		setTransform(false);
		this.level = level;
		backImage = UiFactory.newImage(backBodyImages[level]);
		frontImage = UiFactory.newImage(frontBodyImages[level]);
		gauge = new HpBar(UiFactory.getRegion(heightImages[level]), HpBar.BarType.Vertical);
		lidImage = UiFactory.newImage(dingImages[level]);
		keleImage = UiFactory.newImage("dialog/shop1/kele-liu.png");
		addActor(backImage);
		addActor(keleImage);
		
		// The group takes the back body's size, which the centring of the stream and lid relies
		// on.
		setSize(backImage.getWidth(), backImage.getHeight());
		addActor(gauge);
		addActor(lidImage);
		addActor(frontImage);
		
		this.duration = duration;
		gauge.setTimeScale(0f);
		
		keleImage.setPosition(getWidth()/2, lift, Align.bottom);
		keleImage.setOrigin(Align.center);
		
		// The constructor leaves the cup empty with an invisible lid until animateIn().
		gauge.setValue(0f, true);
		lidImage.getColor().a = 0f;
	}
	
	public final void animateIn() {
		gauge.setValue(0f, true);
		
		lidImage.setPosition(getWidth()/2, lift, Align.bottom);
		lidImage.getColor().a = 0f;
		if (level == 1) {
			lidImage.moveBy(-3, 0);
		} else if (level == 2) {
			lidImage.moveBy(-2, 0);
		}
		// The lid fades in for 0.2 s and rises 34 over the remaining duration - 0.2 s, so
		// animateOut() fires at duration.
		if (level != 2) {
			lidImage.addAction(Actions.sequence(Actions.fadeIn(0.2f),
				Actions.moveBy(0, 34, duration-0.2f),
				new CallAction() {
					@Override public void call() {
						animateOut();
					}
				}));
		} else {
			// Level 2 also grows the lid from 0.7 to full scale over 2 s in parallel; a parallel
			// ends with its longest child, so animateOut() waits max(duration - 0.2, 2) after the
			// fade.
			lidImage.setOrigin(Align.center);
			lidImage.setScale(0.7f);
			lidImage.addAction(Actions.sequence(Actions.fadeIn(0.2f),
				Actions.parallel(
					Actions.moveBy(0, 34, duration-0.2f),
					Actions.scaleTo(1, 1, 2f)),
				new CallAction() {
					@Override public void call() {
						animateOut();
					}
				}));
		}
		
		// fills the gauge from its base level while pouring; never finishes by itself
		gauge.addAction(new Action() {
			private float elapsed = 0;
			@Override public boolean act(float delta) {
				elapsed += delta;
				// Starts at 0.109375 and rises by 0.578125 per duration, reaching 0.6875 at
				// elapsed = duration; with duration 2 it is about 0.398 after 1 s. Returning false
				// keeps it running until animateOut() clears it.
				gauge.setValue(0.109375f+elapsed/(duration/0.578125f), true);
				return false;
			}
		});
		
		keleImage.setVisible(true);
		keleImage.setScaleX(0);
		keleImage.addAction(Actions.scaleTo(1, 1, 0.2f));
		// Added as a separate action, so the sound plays on the next act rather than after the
		// scale-in.
		keleImage.addAction(new CallAction() {
			@Override public void call() {
				AudioManager.playOwnSound("mfx/lv1_02.mp3");
				
			}
		});
	}

	protected final void animateOut() {
		keleImage.addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.2f),
				Actions.visible(false)));
		
		// Setting 1 before clearing the actions means the filler never overwrites the full value.
		gauge.setValue(1f, true);
		gauge.clearActions();
	}
}
