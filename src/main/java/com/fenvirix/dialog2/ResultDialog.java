/*
 * Turns UpgradeDialog into an end-of-level screen. It removes the inherited close button, adds
 * home and continue buttons beside the background, and switches to tab 1 with the upgrade page
 * showing. It also adds level, coin and diamond displays and an achievement button with a count
 * badge. The badge is driven by GameData.achievementsDirty: the constructor raises the flag, and
 * an Action on countLabel recounts through AchieveView each time it is raised and then clears it.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.editor.HomeScene;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.dialog.CoinDisplay;
import com.fenvirix.dialog.DiamondDisplay;
import com.fenvirix.dialog.LevelPanel;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ScreenManager;

public final class ResultDialog extends UpgradeDialog {
	private ButtonActor homeButton;
	private ButtonActor continueButton;
	private Group achievementGroup;
	
	private Image achievementIcon;
	Image tipIcon;
	Label countLabel;

	public ResultDialog(int shopType) {
		super(shopType);
		final ResultDialog self = this;

		// Removing the inherited close button leaves the home and continue buttons as the only
		// ways out.
		closeButton.remove();

		homeButton = new ButtonActor("dialog/common/zhuye-anniu.png");
		addActor(homeButton);
		// Anchoring topLeft at the background's top-right corner places the button just outside
		// the panel, aligned to its top; the continue button mirrors this at the bottom-right
		// corner.
		homeButton.setPosition(background.getX() + background.getWidth(),
				background.getY() + background.getHeight(), Align.topLeft);
		homeButton.clickListener = new Listener() {

			@Override
			public void onEvent(Object sender) {
				ScreenManager.changeScreen(new HomeScene());
			}
		};

		continueButton = new ButtonActor("dialog/common/jixu-anniu.png");
		addActor(continueButton);
		continueButton.setPosition(background.getX() + background.getWidth(),
				background.getY(), Align.bottomLeft);
		continueButton.clickListener = new Listener() {

			@Override
			public void onEvent(Object sender) {
				ScreenManager.changeScreen(new LevelScene());
			}
		};

		// The old tab's highlight is reset before the index changes; skipping that step would
		// leave two tabs highlighted. The pages are toggled and refreshList is called afterward so
		// the list matches tab 1.
		tabButtons[this.selectedTab].setDrawable(UiFactory.getDrawable("dialog/common/xuankuang2.png"));
		this.selectedTab = 1;
		tabButtons[this.selectedTab].setDrawable(UiFactory.getDrawable("dialog/common/xuankuang1.png"));
		buildingPage.setVisible(false);
		upgradePage.setVisible(true);
		refreshList();

		LevelPanel levelPanel = new LevelPanel();
		addActor(levelPanel);
		levelPanel.setPosition(250, getHeight() - 10, Align.topLeft);

		CoinDisplay coinDisplay = new CoinDisplay();
		addActor(coinDisplay);
		coinDisplay.setPosition(
				levelPanel.getX() + levelPanel.getWidth() + 45,
				levelPanel.getY());

		DiamondDisplay diamondDisplay = new DiamondDisplay();
		addActor(diamondDisplay);
		diamondDisplay.setPosition(
				coinDisplay.getX() + coinDisplay.getWidth() + 45,
				coinDisplay.getY());

		achievementGroup = UiFactory.newGroup();
		addActor(achievementGroup);
		achievementIcon = UiFactory.newImage("dialog/common/dt-chengjiu.png");
		achievementGroup.addActor(achievementIcon);

		// The group is sized to the icon, so the badge can sit at its bottom-right corner and a
		// click anywhere on the icon hits the group.
		achievementGroup.setSize(achievementIcon.getWidth(),
				achievementIcon.getHeight());
		achievementGroup.setPosition(85, getHeight() - 5, Align.topLeft);
		
		tipIcon = UiFactory.newImage("dialog/common/dt-tishi.png");
		achievementGroup.addActor(tipIcon);
		tipIcon.setPosition(achievementGroup.getWidth(), 0, Align.bottomRight);
		
		countLabel = LocalizedText.createTitle();
		achievementGroup.addActor(countLabel);
		countLabel.setFontScale(0.4f);
		// "99" only sizes the label before it is centred on tipIcon; the first recount replaces
		// the text.
		countLabel.setText("99");
		LocalizedText.fitLabelSize(countLabel);
		countLabel.setAlignment(Align.center);
		UiFactory.alignCenterOf(countLabel, tipIcon);
		
		tipIcon.setVisible(false);
		countLabel.setVisible(false);
		
		// Raising the flag here makes the first act call compute the real count.
		GameData.achievementsDirty = true;
		
		// Recounts the claimable achievements whenever the flag is raised.
		countLabel.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				// The flag is cleared before the reload, so each raise triggers exactly one
				// recount.
				if (GameData.achievementsDirty) {
					GameData.achievementsDirty = false;
					AchieveView.loadAllEntries();
					int count = AchieveView.countReady();
					countLabel.setText(String.valueOf(count));
					// A count of zero hides both the badge and the number; any other count shows
					// both.
					if (count == 0) {
						tipIcon.setVisible(false);
						countLabel.setVisible(false);
					} else {
						tipIcon.setVisible(true);
						countLabel.setVisible(true);
					}
				}
				// Returning false keeps the watcher running for the dialog's whole life.
				return false;
			}
		});

		achievementGroup.addListener(new ClickAdapter(new Listener() {

			@Override
			public void onEvent(Object sender) {
				// Each click creates a new AchieveView and adds it as a child of this dialog.
				AchieveView achieveView = new AchieveView();
				self.addActor(achieveView);
				achieveView.show();
			}
		}));
	}

	@Override
	public boolean close() {
		return false;
	}

}
