/*
 * Shows a level-up celebration for one level: a dimming mask, a rotating halo, a stream of
 * sparkles, and a panel with the level number and that level's coin and diamond reward. onShow
 * builds the reward row from the UserConfig for the level, credits both rewards, saves, and drops
 * the panel in from above. Taps on the mask and a three-second timer in act both call close, which
 * is refused during the first second. onHide chains a new dialog for the next level while the
 * player's Level prop is still higher, so several gained levels are shown and rewarded one after
 * another.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.g.cm.data.config.UserConfig;
import com.fenvirix.g.cm.data.type.PropType;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.render.RandomUtil;

public final class LevelUpDialog extends BaseDialog {

	/**
	 * The level whose reward this dialog grants. onHide compares it with the player's current
	 * Level to decide whether another dialog follows.
	 */
	private int level;

	Group sparkles;

	private Image innerFrame;

	private Image panel;

	private Group effectRoot;

	private Image halo;

	private Label levelLabel;

	private Group rewardGroup;

	/**
	 * Seconds the dialog has been visible. It drives the auto close at 3 and the close lock below
	 * 1, and is reset on show and hide.
	 */
	private float elapsed;

	public LevelUpDialog(int level) {
		this.level = level;
		Image overlay = addMask();
		// The mask starts transparent and fades to 40% opacity over 0.3 seconds.
		overlay.getColor().a = 0;
		overlay.addAction(Actions.alpha(0.4f, 0.3f));
		final LevelUpDialog dialog = this;

		overlay.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Tapping outside asks to close, but close() ignores it until a second has passed.
				dialog.close();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		effectRoot = UiFactory.newGroup();
		UiFactory.fitToStage(effectRoot);
		addActor(effectRoot);
		UiFactory.disableTouch(effectRoot);

		halo = UiFactory.newImage("xpic/diguang.png");
		effectRoot.addActor(halo);
		UiFactory.centerOrigin(halo, effectRoot);
		halo.moveBy(0, 100);
		halo.setOrigin(Align.center);
		halo.setScale(0);
		// The halo grows from scale 0 to full size after 0.2 seconds, while the second action
		// spins it one turn every 4 seconds with no end.
		halo.addAction(Actions.sequence(Actions.delay(0.2f),
				Actions.scaleTo(1, 1, 0.2f)));
		halo.addAction(Actions.repeat(-1, Actions.rotateBy(360f, 4f)));

		sparkles = UiFactory.newGroup();
		effectRoot.addActor(sparkles);
		// Spawns fading sparkles at random spots around the panel while visible
		sparkles.addAction(Actions.sequence(Actions.delay(0.3f), new Action() {
			private float timer = 0f;

			@Override
			public boolean act(float delta) {
				// Returning false below keeps this action running for the dialog's lifetime.
				// Sparkles are spawned only while the dialog is visible, at random intervals of 0
				// to 0.1 seconds.
				if (dialog.isVisible()) {
					timer -= delta;
					if (timer <= 0f) {
						timer = RandomUtil.nextFloat(0f, 0.1f);
						Image sparkle = UiFactory.newImage("dialog/common/guangdian.png");
						sparkle.setOrigin(Align.center);
						sparkle.setScale(RandomUtil.nextFloat(0.1f, 1f));
						sparkle.getColor().a = 0f;
						// Picks one of four placement cases relative to the dialog center: a band
						// 300 to 500 units left, a band 300 to 500 units right, or within 300
						// units horizontally and above or below.
						switch (RandomUtil.nextInt(4)) {
						case 0:
							sparkle.setPosition(RandomUtil.nextFloat(dialog.getWidth() / 2f - 500,
									dialog.getWidth() / 2f - 300),
									RandomUtil.nextFloat(dialog.getHeight() / 2f - 150,
									dialog.getHeight() / 2f + 150), Align.center);
							break;
						case 1:
							sparkle.setPosition(RandomUtil.nextFloat(dialog.getWidth() / 2f + 300,
									dialog.getWidth() / 2f + 500),
									RandomUtil.nextFloat(dialog.getHeight() / 2f - 150,
									dialog.getHeight() / 2f + 150), Align.center);
							break;
						case 2:
							sparkle.setPosition(RandomUtil.nextFloat(dialog.getWidth() / 2f - 300,
									dialog.getWidth() / 2f + 300),
									RandomUtil.nextFloat(dialog.getHeight() / 2f + 150,
									dialog.getHeight() / 2f + 350), Align.center);
							break;
						case 3:
							sparkle.setPosition(RandomUtil.nextFloat(dialog.getWidth() / 2f - 300,
									dialog.getWidth() / 2f + 300),
									RandomUtil.nextFloat(dialog.getHeight() / 2f - 150,
									dialog.getHeight() / 2f - 350), Align.center);
							break;
						}

						// Each sparkle waits up to 0.5 seconds, spends 0.9 seconds fading in,
						// holding and fading out, then removes itself from the group.
						sparkle.addAction(Actions.sequence(
								Actions.delay(RandomUtil.nextFloat(0f, 0.5f)),
								Actions.fadeIn(0.4f), Actions.delay(0.1f),
								Actions.fadeOut(0.4f), Actions.removeActor()));
						sparkles.addActor(sparkle);
					}
				}

				return false;
			}
		}));

		panel = FrameFactory.createOuterFrame();
		panel.setSize(512, 416);
		effectRoot.addActor(panel);
		UiFactory.centerOrigin(panel, effectRoot);
		// Panel and halo are both centered on the stage and then raised 100 units, so they stay
		// aligned.
		panel.moveBy(0, 100);

		innerFrame = FrameFactory.createInnerFrame();
		innerFrame.setSize(480, 310);
		effectRoot.addActor(innerFrame);
		innerFrame.setPosition(panel.getX() + panel.getWidth() / 2, panel.getY() + 15,
				Align.bottom);

		Image ribbon = UiFactory.newImage("dialog/common/caitiao1.png");
		effectRoot.addActor(ribbon);
		ribbon.setPosition(getWidth() / 2, panel.getY() + panel.getHeight()
				- 18, Align.top);

		Label title = LocalizedText.createScaledTitle(40);
		title.setText(LocalizedText.translate("GradeUp"));
		LocalizedText.fitLabelSize(title);
		effectRoot.addActor(title);
		title.setPosition(getWidth() / 2, ribbon.getY() + ribbon.getHeight()
				- 35, Align.center);

		Image levelIcon = UiFactory.newImage("dialog/common/lv.png");
		effectRoot.addActor(levelIcon);
		levelIcon.setPosition(getWidth() / 2 - 10, panel.getY() + 214,
				Align.bottomRight);

		levelLabel = LocalizedText.createNumberLabel();
		levelLabel.setText(String.valueOf(level));
		LocalizedText.fitLabelSize(levelLabel);
		effectRoot.addActor(levelLabel);
		levelLabel.setPosition(levelIcon.getX() + levelIcon.getWidth() + 15,
				levelIcon.getY() - 3);
		// Shifts icon and number so their combined width (icon + 15 + label) is centered. With an
		// icon 60 wide and a label 40 wide the pair spans 115, so the icon's left edge moves to
		// center - 57.5.
		float dx = getWidth() / 2
				- (levelIcon.getWidth() + 15 + levelLabel.getWidth()) / 2f
				- levelIcon.getX();
		levelIcon.moveBy(dx, 0);
		levelLabel.moveBy(dx, 0);

		Label rewardTitle = LocalizedText.createScaledDescription(30);
		rewardTitle.setText(LocalizedText.translate("reward").concat(":"));
		LocalizedText.fitLabelSize(rewardTitle);
		effectRoot.addActor(rewardTitle);
		rewardTitle.setPosition(getWidth() / 2, panel.getY() + 143,
				Align.bottom);

		Image rewardFrame = FrameFactory.createFrame("dialog/common/shengji-kuang.png", 15, 15, 15,
				15);
		effectRoot.addActor(rewardFrame);
		rewardFrame.setSize(430, 72);
		rewardFrame.setPosition(getWidth() / 2, panel.getY() + 50, Align.bottom);

		rewardGroup = UiFactory.newGroup();
		rewardGroup.setSize(rewardFrame.getWidth(), rewardFrame.getHeight());
		effectRoot.addActor(rewardGroup);
		UiFactory.alignCenterOf(rewardGroup, rewardFrame);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isVisible()) {
			elapsed += delta;
			// Auto-closes after 3 visible seconds; close() succeeds by then because elapsed is
			// past 1.
			if (elapsed >= 3f) {
				close();
			}
		}
	}

	/**
	 * Rebuilds the reward row from this level's UserConfig. Clearing first keeps a reopened
	 * dialog from showing the row twice.
	 */
	@Override
	protected void onShow() {
		elapsed = 0;
		rewardGroup.clearChildren();
		UserConfig lconfig = ItemRegistry.get(UserConfig.class, level);
		int diamondReward = lconfig.getDiamondReward();
		int coinReward = lconfig.getCoinReward();
		Image jbIcon = UiFactory.newImage("dialog/common/ty-jinbi.png");
		jbIcon.setSize(55, 55);
		jbIcon.setScaling(Scaling.fit);
		rewardGroup.addActor(jbIcon);

		Label jbLabel = LocalizedText.createScaledDescription(30);
		jbLabel.setText(String.valueOf(coinReward));
		LocalizedText.fitLabelSize(jbLabel);
		rewardGroup.addActor(jbLabel);

		Image zsIcon = UiFactory.newImage("dialog/common/ty-zuanshi.png");
		zsIcon.setSize(55, 55);
		zsIcon.setScaling(Scaling.fit);
		rewardGroup.addActor(zsIcon);
		Label zsLabel = LocalizedText.createScaledDescription(30);
		zsLabel.setText(String.valueOf(diamondReward));
		LocalizedText.fitLabelSize(zsLabel);
		rewardGroup.addActor(zsLabel);

		// Gaps are 10 between an icon and its number and 50 between the two pairs. With a group
		// 430 wide, icons 55 wide and labels 40 and 20 wide, the row spans 240, so it starts at x
		// = 95.
		float totalWidth = jbIcon.getWidth() + 10 + jbLabel.getWidth() + 50
				+ zsIcon.getWidth() + 10 + zsLabel.getWidth();

		float startX = (rewardGroup.getWidth() - totalWidth) / 2;
		float startY = rewardGroup.getHeight() / 2;
		jbIcon.setPosition(startX, startY, Align.left);
		jbLabel.setPosition(jbIcon.getX() + jbIcon.getWidth() + 10, startY,
				Align.left);
		zsIcon.setPosition(jbLabel.getX() + jbLabel.getWidth() + 50, startY,
				Align.left);
		zsLabel.setPosition(zsIcon.getX() + zsIcon.getWidth() + 10, startY,
				Align.left);

		AudioManager.playAssetSound("mfx/sys_16.mp3");

		// Rewards are credited every time onShow runs, then saved.
		android.support.graphics.drawable.GameUtils.Helper.addCoins(coinReward);
		android.support.graphics.drawable.GameUtils.Helper.addDiamonds(diamondReward);
		SaveManager.save();

		// Starts the effect layer one screen height up and drops it back to the origin with an
		// elastic bounce over 0.3 seconds.
		effectRoot.moveBy(0, getHeight());
		effectRoot.addAction(Actions.moveTo(0, 0, 0.3f, Interpolation.elastic));

	}

	@Override
	protected void onHide() {
		elapsed = 0;
		int kLevel = android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Level).getValue();
		if (level < kLevel) {
			// While the stored Level is still above this dialog's level, the next level's dialog
			// is added to the same parent and shown.
			LevelUpDialog dialog = new LevelUpDialog(level + 1);
			getParent().addActor(dialog);
			dialog.show();
		}
		// Removal comes after the chaining step, which needs getParent() while this dialog is
		// still attached.
		remove();
	}

	@Override
	public boolean close() {
		// Returns false during the first second after show or hide resets elapsed; after that the
		// base class decides.
		return elapsed < 1 ? false : super.close();
	}
}
