/*
 * Builds an offer panel for a first-recharge reward of 8000 coins and 50 diamonds. The constructor
 * stacks a spinning glow, a sparkle layer, a frame, mirrored curtains, two reward slots with icons
 * and amounts, a message, a close button and a confirm button. Which confirm button appears is
 * decided once, from GameUtils.Helper state when the dialog is built, and is not re-checked later.
 * Claiming goes through the static claimReward. A never-ending Action on particleGroup spawns
 * sparkles only while the dialog is visible, and close dismisses the dialog and then detaches it.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.screen.ScreenMessage;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

public final class FirstRechargeDialog extends BaseDialog {

	private Image glowImage;
	private Image frameImage;

	private Image curtainImage;
	private Image curtainMirrorImage;
	private ButtonActor closeButton;
	private ButtonActor confirmButton;
	Group particleGroup;

	public FirstRechargeDialog() {
		// The listeners are anonymous classes, so `dialog` gives them the outer instance to close.
		final FirstRechargeDialog dialog = this;

		glowImage = UiFactory.newImage("xpic/diguang.png");
		addActor(glowImage);
		UiFactory.centerOrigin(glowImage, this);
		glowImage.setOrigin(Align.center);
		// repeat(-1, ...) loops forever, giving one full turn every 4 seconds about the centre
		// origin set just above.
		glowImage.addAction(Actions.repeat(-1, Actions.rotateBy(360, 4)));

		// Children draw in the order they are added, so sparks appear above the glow but beneath
		// the frame and everything added after it.
		particleGroup = UiFactory.newGroup();
		addActor(particleGroup);

		frameImage = FrameFactory.createFrame("dialog/common/shoucong-di.png",
				15, 15, 15, 15);
		frameImage.setSize(620, 358);
		addActor(frameImage);
		UiFactory.centerOrigin(frameImage, this);

		curtainImage = UiFactory.newImage("xpic/chuanglian.png");
		addActor(curtainImage);

		// The mirror shares the curtain's drawable. With the default bottom-left origin, scaleX -1
		// makes it extend leftward from x = getWidth(), matching the original curtain at x = 0.
		curtainMirrorImage = new Image(curtainImage.getDrawable());
		curtainMirrorImage.setScaleX(-1);
		addActor(curtainMirrorImage);
		curtainMirrorImage.setPosition(getWidth(), 0);

		Label label = LocalizedText.createScaledDescription(32);
		label.setText(LocalizedText.translate("FIRST RECHARGE SPARE"));
		LocalizedText.fitLabelSize(label);
		addActor(label);
		// The title is centred 43 units right of the dialog centre and 26 below the frame top,
		// which is the same offset the reward slots use.
		label.setPosition(getWidth() / 2 + 43, frameImage.getY()
				+ frameImage.getHeight() - 26, Align.center);

		closeButton = new ButtonActor("dialog/common/guanbi-anniu.png");
		addActor(closeButton);
		// Centred on the frame's top-right corner, the close button overhangs both edges.
		closeButton.setPosition(frameImage.getX() + frameImage.getWidth(),
				frameImage.getY() + frameImage.getHeight(), Align.center);
		closeButton.clickListener = new Listener() {

			@Override
			public void onEvent(Object sender) {
				dialog.close();
			}
		};

		Image coinSlot = UiFactory.newImage("dialog/common/jiangli-di.png");
		addActor(coinSlot);
		// coinSlot's right edge sits at centre x minus 10 and diamondSlot starts 20 px after it, so the
		// pair leaves a 20 px gap centred on width / 2 + 43.
		coinSlot.setPosition(getWidth() / 2 + 43 - 10,
				frameImage.getY() + 175, Align.bottomRight);
		// Sharing the drawable gives diamondSlot the same size as coinSlot, which keeps the
		// 20-unit gap symmetric.
		Image diamondSlot = new Image(coinSlot.getDrawable());
		addActor(diamondSlot);
		diamondSlot.setPosition(coinSlot.getX() + coinSlot.getWidth() + 20, coinSlot.getY());

		Image coinIcon = UiFactory.newImage("dialog/recharge/j-jinbi3.png");
		addActor(coinIcon);
		UiFactory.alignCenterOf(coinIcon, coinSlot);

		Image diamondIcon = UiFactory.newImage("dialog/recharge/z-zuanshi3.png");
		addActor(diamondIcon);
		UiFactory.alignCenterOf(diamondIcon, diamondSlot);

		// The icons are centred first and then scaled to 0.8 about a bottom origin, so they shrink
		// toward their base.
		coinIcon.setOrigin(Align.bottom);
		coinIcon.setScale(0.8f);

		diamondIcon.setOrigin(Align.bottom);
		diamondIcon.setScale(0.8f);

		Label coinAmountLabel = LocalizedText.createScaledTitle(20);
		// These amounts are literal text, so they must stay in step with the 8000 and 50 credited
		// in claimReward.
		coinAmountLabel.setText("8000");
		LocalizedText.fitLabelSize(coinAmountLabel);
		addActor(coinAmountLabel);
		coinAmountLabel.setPosition(coinSlot.getX() + coinSlot.getWidth() / 2, coinSlot.getY()
				+ coinSlot.getHeight() - 12, Align.center);

		Label diamondAmountLabel = LocalizedText.createScaledTitle(20);
		diamondAmountLabel.setText("50");
		LocalizedText.fitLabelSize(diamondAmountLabel);
		addActor(diamondAmountLabel);
		diamondAmountLabel.setPosition(diamondSlot.getX() + diamondSlot.getWidth() / 2, diamondSlot.getY()
				+ diamondSlot.getHeight() - 12, Align.center);

		Image giftBadge = UiFactory.newImage("dialog/common/zengsong.png");
		addActor(giftBadge);
		giftBadge.setPosition(frameImage.getX() + frameImage.getWidth() - 107,
				frameImage.getY() + 272, Align.center);

		label = LocalizedText.createScaledDescription(25);
		label.setSize(400, 70);
		addActor(label);
		label.setAlignment(Align.center);
		label.setText(LocalizedText.translate("FirstRechargeMsg"));
		label.setPosition(frameImage.getX() + frameImage.getWidth() / 2 + 50,
				frameImage.getY() + 130, Align.center);

		// Without a claimable first-recharge reward the button leads to a shop instead.
		if (android.support.graphics.drawable.GameUtils.Helper.isFirstRechargeClaimed() || !android.support.graphics.drawable.GameUtils.Helper.isPurchased()) {
			confirmButton = new ButtonActor("dialog/common/anniu_go.png");
			confirmButton.clickListener = new Listener() {

				@Override
				public void onEvent(Object sender) {
					dialog.close();
					// Picks one of the two shops at random after the dialog has closed.
					if (RandomUtil.nextInt(2) == 1) {
						DiamondShopDialog.showShop();
					} else {
						CoinShopDialog.showShop();
					}
				}
			};
			addActor(confirmButton);
			confirmButton.setPosition(getWidth() / 2 + 50, frameImage.getY()
					+ 20 - 2, Align.bottom);
		} else {
			confirmButton = new ButtonActor("dialog/common/anniu.png");
			confirmButton.clickListener = new Listener() {

				@Override
				public void onEvent(Object sender) {
					dialog.close();
					// The dialog is closed before the reward is applied, so it is already detached
					// when claimReward posts its message.
					FirstRechargeDialog.claimReward();
				}
			};
			addActor(confirmButton);
			confirmButton.setPosition(getWidth() / 2 + 50, frameImage.getY()
					+ 20 - 2, Align.bottom);
			// This label exists only on the claim branch; it is centred on the button and then
			// raised 2 units.
			label = LocalizedText.createScaledTitle(25);
			label.setText(LocalizedText.translate("reward"));
			LocalizedText.fitLabelSize(label);
			addActor(label);
			UiFactory.alignCenterOf(label, confirmButton);
			label.moveBy(0, 2);
		}

		Image chefImage = UiFactory.newImage("dialog/common/renwu.png");
		addActor(chefImage);
		// The figure is centred on the frame's left edge at half the dialog height, then shifted
		// 70 units right and 20 down.
		chefImage.setPosition(frameImage.getX(), getHeight() / 2f, Align.center);
		chefImage.moveBy(70, -20);

		final FirstRechargeDialog self = this;

		// Spawns fading sparkles at random spots around the frame while visible.
		particleGroup.addAction(new Action() {

			// Seconds left until the next spark. It starts at 0, so a spark spawns on the first
			// visible frame.
			private float remaining = 0;

			@Override
			public boolean act(float delta) {
				// Returning false keeps the action attached, so spawning pauses while the dialog
				// is hidden and resumes when it is shown again.
				if (!self.isVisible())
					return false;

				remaining -= delta;
				if (remaining <= 0) {
					// The next gap is drawn from 0 to 0.1 s. For example, with remaining = 0.05
					// and 0.016 s frames, the next spark comes on the fourth frame. At most one
					// spark spawns per act call.
					remaining = RandomUtil.nextFloat(0, 0.1f);
					float width = self.getWidth();
					float height = self.getHeight();

					Image spark = UiFactory.newImage("dialog/common/guangdian.png");
					spark.setOrigin(Align.center);
					spark.setScale(RandomUtil.nextFloat(0.1f, 1));
					spark.getColor().a = 0;

					// Spawns land in one of four bands around the dialog centre: left, right,
					// above or below the frame area.
					switch (RandomUtil.nextInt(4)) {
					case 0:
						spark.setPosition(
								RandomUtil.nextFloat(width / 2 - 500, width / 2 - 300),
								RandomUtil.nextFloat(height / 2 - 150, height / 2 + 150),
								Align.center);
						break;
					case 1:
						spark.setPosition(
								RandomUtil.nextFloat(width / 2 + 300, width / 2 + 500),
								RandomUtil.nextFloat(height / 2 - 150, height / 2 + 150),
								Align.center);
						break;
					case 2:
						spark.setPosition(
								RandomUtil.nextFloat(width / 2 - 300, width / 2 + 300),
								RandomUtil.nextFloat(height / 2 + 150, height / 2 + 350),
								Align.center);
						break;
					case 3:
						spark.setPosition(
								RandomUtil.nextFloat(width / 2 - 300, width / 2 + 300),
								RandomUtil.nextFloat(height / 2 - 150, height / 2 - 350),
								Align.center);
						break;
					}

					// Each spark starts fully transparent. It waits up to 0.5 s, fades in over 0.4
					// s, holds for 0.1 s and fades out over 0.4 s, for at most 1.4 s in total.
					// removeActor then detaches it, so particleGroup does not keep growing.
					spark.addAction(Actions.sequence(
							Actions.delay(RandomUtil.nextFloat(0, 0.5f)), Actions.fadeIn(0.4f),
							Actions.delay(0.1f), Actions.fadeOut(0.4f), Actions.removeActor()));
					self.particleGroup.addActor(spark);
				}
				return false;
			}
		});
	}

	/**
	 * The claimed flag is set and both currencies are credited before SaveManager.save, so a
	 * single save stores all three changes; screen message 1001 is posted last.
	 */
	protected static void claimReward() {
		android.support.graphics.drawable.GameUtils.Helper.setFirstRechargeClaimed(true);
		android.support.graphics.drawable.GameUtils.Helper.addCoins(8000); // COINS
		android.support.graphics.drawable.GameUtils.Helper.addDiamonds(50); // DIAMONDS
		SaveManager.save();
		ScreenManager.postMessage(new ScreenMessage(1001));
	}

	@Override
	protected void onShow() {

	}

	@Override
	protected void onHide() {

	}

	/**
	 * dismiss is called first, then remove detaches the dialog from its parent.
	 */
	@Override
	public boolean close() {
		// dismiss runs before the dialog detaches itself.
		dismiss();
		remove();
		return false;
	}

}
