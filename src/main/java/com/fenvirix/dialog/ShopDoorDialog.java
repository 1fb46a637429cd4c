/*
 * Shows one shop on the map as a building whose doors open into that shop's upgrade dialog, with a
 * padlock and a pop-up for unlocking it. The 1-based shopLevel picks the artwork. open() runs in
 * two passes: it animates the doors away, then a CallAction queued behind the animation calls it
 * again to show upgradeDialog. showUnlockPanel() and showComingSoon() build or toggle one shared
 * unlockPanel, and act() pins that panel above the building.
 */
package com.fenvirix.dialog;

import android.support.graphics.drawable.GameUtils.Helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ShopConfig;
import com.fenvirix.g.cm.data.type.PropType;
import com.fenvirix.dialog2.DiamondShopDialog;
import com.fenvirix.dialog2.UpgradeDialog;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

public final class ShopDoorDialog extends Group {
	/**
	 * Pop-up shared by showUnlockPanel() and showComingSoon(); null until one of them builds it,
	 * and act() repositions it every frame while non-null.
	 */
	Group unlockPanel;
	/**
	 * True from the start of the door animation until its CallAction fires, so a second open()
	 * during the animation does nothing.
	 */
	boolean opening;
	/**
	 * Building art indexed by shopLevel - 1, so valid levels are 1 to 5; only levels 1 to 3 also
	 * get doors, config and an upgrade dialog.
	 */
	public static final String[] doorImagePaths = new String[] {
		"dialog/map/shops/kuaicandian-icon.png",
		"dialog/map/shops/bingqiling-di.png",
		"dialog/map/shops/kaorou-dianpu.png",
		"dialog/map/shops/kafei-icon.png",
		"dialog/map/shops/pizza.png",
	};
	private Image shopImage;
	private BaseDialog upgradeDialog;
	/**
	 * Cleared by the first open() or removeDoors(); after that, open() shows the upgrade dialog
	 * instead of animating.
	 */
	private boolean doorsClosed;
	private Image leftDoor;
	private Image rightDoor;
	int shopLevel;
	Image lockIcon;

	public ShopDoorDialog(int shopLevel) {
		this.shopLevel = shopLevel;
		// Config and upgrade dialog exist only for levels 1 to 3; above that shopConfig and
		// upgradeDialog stay null.
		if (shopLevel <= 3) {
			shopConfig = ItemRegistry.get(ShopConfig.class, shopLevel);
		}
		
		setTransform(false);
		setSize(495, 470);
		shopImage = UiFactory.newImage(doorImagePaths[shopLevel-1]);
		addActor(shopImage);
		shopImage.setPosition(getWidth()/2, 0, Align.bottom);
		
		if (shopLevel <= 3) {
			upgradeDialog = new UpgradeDialog(shopLevel);
		}
		
		doorsClosed = true;
		if (shopLevel == 1) {
			leftDoor = UiFactory.newImage("dialog/map/shops/kuaicandian-men.png");
			rightDoor = UiFactory.newImage("dialog/map/shops/kuaicandian-men2.png");
			addActor(leftDoor);
			// The left door's bottom-right and the right door's bottom-left both sit on the centre
			// line, so the pair meets in the middle; origins on the outer edges make the
			// scale-to-zero in open() fold each door outward.
			leftDoor.setPosition(getWidth()/2, 58, Align.bottomRight);
			leftDoor.setOrigin(Align.bottomLeft);
			addActor(rightDoor);
			
			rightDoor.setPosition(getWidth()/2, 58);
			rightDoor.setOrigin(Align.bottomRight);
			
			leftDoor.moveBy(5, -4);
			rightDoor.moveBy(5, -4);
		} else if (shopLevel == 2) {
			leftDoor = UiFactory.newImage("dialog/map/shops/bingqiling-men.png");
			addActor(leftDoor);
			leftDoor.setPosition(getWidth()/2, 47, Align.bottom);
			// Top origin makes the vertical scale in open() roll this single door up toward its
			// top edge.
			leftDoor.setOrigin(Align.top);
				
			Image ding = UiFactory.newImage("dialog/map/shops/bingqiling-ding.png");
			addActor(ding);
			ding.setPosition(getWidth()/2, getHeight()-10, Align.top);
			
			leftDoor.moveBy(-3, -2);
		} else if (shopLevel == 3) {
			leftDoor = UiFactory.newImage("dialog/map/shops/men1.png");
			rightDoor = UiFactory.newImage("dialog/map/shops/men2.png");
			addActor(leftDoor);
			leftDoor.setPosition(getWidth()/2, 56, Align.bottomRight);
			leftDoor.setOrigin(Align.bottomLeft);
			
			addActor(rightDoor);
			rightDoor.setPosition(getWidth()/2, 56);
			rightDoor.setOrigin(Align.bottomRight);
			
			Image peng = UiFactory.newImage("dialog/map/shops/kaorou-peng.png");
			addActor(peng);
			peng.setPosition(getWidth()/2, 310, Align.top);
		}
		
		// The lock icon exists only while Helper.isShopUnlocked(shopLevel) is false; the unlock listener fades it
		// out and removes it.
		if (!Helper.isShopUnlocked(shopLevel)) {
			lockIcon = UiFactory.newImage("dialog/map/suo.png");
			addActor(lockIcon);
			UiFactory.centerOrigin(lockIcon, this);
			lockIcon.setY(50);
		}
	}
	
	public final void open() {
		if (doorsClosed) {
			doorsClosed = false;
			opening = true;
			
			if (shopLevel == 1) {
				// Only the right door's sequence carries the CallAction, so the dialog appears 0.6
				// s after the call (0.2 s fold plus 0.4 s delay).
				leftDoor.addAction(Actions.sequence(Actions.scaleTo(0f, 1f, 0.2f), Actions.removeActor()));
				rightDoor.addAction(Actions.sequence(Actions.scaleTo(0f, 1f, 0.2f), Actions.delay(0.4f), 
						createEnterShopAction(),
						Actions.removeActor()));
			} else if (shopLevel == 2) {
				// This single door shrinks vertically, then gets the same 0.4 s pause and re-entry
				// into open().
				leftDoor.addAction(Actions.sequence(Actions.scaleTo(1f, 0f, 0.2f), Actions.delay(0.4f),
						createEnterShopAction(),
						Actions.removeActor()));
			} else if (shopLevel == 3) {
				leftDoor.addAction(Actions.sequence(Actions.scaleTo(0f, 1f, 0.2f), Actions.delay(0.4f),
						createEnterShopAction(),
						Actions.removeActor()));
				rightDoor.addAction(Actions.sequence(Actions.scaleTo(0f, 1f, 0.2f), 
						Actions.removeActor()));
			}
			
			AudioManager.playAssetSound("mfx/sys_door.mp3");
		} else {
			// Levels above 3 have no upgradeDialog, so opening them only clears the doors.
			if (upgradeDialog != null && !opening) {
				GameData.doorsRemoved[shopLevel-1] = true;
				ScreenManager.getStage().addActor(upgradeDialog);
				upgradeDialog.show();
			}
		}
	}

	// once the doors have opened, enter the shop
	private Action createEnterShopAction() {
		return new CallAction() {
			@Override public void call() {
				// opening must be cleared first, or the re-entrant open() would skip the dialog
				// because of its !opening guard.
				opening = false;
				open();
			}
		};
	}

	/**
	 * Drops the doors at once, with no animation, sound or dialog, so the next open() goes
	 * straight to the upgrade dialog; does nothing once the doors are gone.
	 */
	public final void removeDoors() {
		if (doorsClosed) {
			doorsClosed = false;
			
			if (shopLevel == 1) {
				leftDoor.remove();
				rightDoor.remove();
			} else if (shopLevel == 2) {
				leftDoor.remove();
			} else if (shopLevel == 3) {
				leftDoor.remove();
				rightDoor.remove();
			}
		}
	}
	
	/**
	 * Set only for levels 1 to 3; showUnlockPanel() and unlockListener read it.
	 */
	ShopConfig shopConfig;
	
	/**
	 * Builds the panel on the first call and toggles its scale between 0 and 1 on later calls,
	 * returning the same group each time.
	 */
	public final Group showUnlockPanel() {
		// A panel built while the player was below the required level is discarded once that level
		// is reached, so the code below rebuilds it with the price and OK button.
		if (unlockPending && unlockPanel != null && Helper.getProp(PropType.Level).getValue() >= shopConfig.getUnlockLevel()) {
			unlockPanel.remove();
			unlockPanel = null;
			unlockPending = false;
		}
		
		if (unlockPanel == null) {
			unlockPanel = new Group();
			
			Image diban = FrameFactory.createFrame("dialog/common/ty-diban1.png", 75, 21, 21, 50);
			diban.setSize(285, 245);
			unlockPanel.addActor(diban);
			unlockPanel.setSize(diban.getWidth(), diban.getHeight());
			unlockPanel.setOrigin(36, 7);
			
			unlockPanel.setScale(0);
			unlockPanel.addAction(Actions.scaleTo(1, 1, 0.2f));
			
			Label label = LocalizedText.createScaledDescription(24);
			if (Helper.getProp(PropType.Level).getValue() < shopConfig.getUnlockLevel()) {
				label.setText(Helper.format(LocalizedText.translate("Unlock need lv.%d"),
						new Object[] { shopConfig.getUnlockLevel() }));
				LocalizedText.fitLabelSize(label);
				unlockPanel.addActor(label);
				label.setPosition(unlockPanel.getWidth()/2, unlockPanel.getHeight()/2+25, Align.center);
				
				// Marks this as the requirement-only variant that the check at the top may
				// replace.
				unlockPending = true;
			} else {
				label.setText(LocalizedText.translate("Unlock new shop?"));
				LocalizedText.fitLabelSize(label);
				unlockPanel.addActor(label);
				label.setPosition(unlockPanel.getWidth()/2, unlockPanel.getHeight()-20, Align.top);
				
				Image zuanshiIcon = UiFactory.newImage("dialog/common/ty-zuanshi.png");
				zuanshiIcon.setSize(35, 35);
				zuanshiIcon.setScaling(Scaling.fill);
				Label zuanshiLabel = LocalizedText.createScaledDescription(24);
				zuanshiLabel.setText(String.valueOf(shopConfig.getUnlockCost()));
				LocalizedText.fitLabelSize(zuanshiLabel);
				
				Image expIcon = UiFactory.newImage("dialog/common/ty-jingyan.png");
				expIcon.setSize(35, 35);
				expIcon.setScaling(Scaling.fill);
				Label expLabel = LocalizedText.createScaledDescription(24);
				expLabel.setText(String.valueOf(shopConfig.getUnlockExp()));
				LocalizedText.fitLabelSize(expLabel);
				
				// Left edge that centres the row (icon, 10 gap, cost, 20 gap, icon, 10 gap, exp)
				// in the 285-wide panel; with labels 40 and 30 wide the row is 180 wide and xi =
				// (285 - 180) / 2 = 52.5.
				float xi = (unlockPanel.getWidth() -
						zuanshiIcon.getWidth() - 10 - zuanshiLabel.getWidth() -
						20 - expIcon.getWidth() - 10 - expLabel.getWidth()) / 2;
				// The label's top sits 20 below the panel top, so the row goes 45 below the
				// label's bottom; Align.left centres each item vertically on that y.
				float yi = label.getY() - 45;
				unlockPanel.addActor(zuanshiIcon);
				unlockPanel.addActor(zuanshiLabel);
				unlockPanel.addActor(expIcon);
				unlockPanel.addActor(expLabel);
				
				zuanshiIcon.setPosition(xi, yi, Align.left);
				zuanshiLabel.setPosition(xi + zuanshiIcon.getWidth() + 10, yi, Align.left);
				expIcon.setPosition(zuanshiLabel.getX() + zuanshiLabel.getWidth() + 20, yi, Align.left);
				expLabel.setPosition(expIcon.getX() + expIcon.getWidth() + 10, yi, Align.left);
				
				ButtonActor btn = new ButtonActor("dialog/common/ty-lvseanniu.png");
				unlockPanel.addActor(btn);
				btn.setPosition(unlockPanel.getWidth()/2, 50, Align.bottom);
				
				Label label2 = LocalizedText.createScaledTitle(26);
				label2.setText(LocalizedText.translate("OK"));
				label2.moveBy(0, 2);
				unlockPanel.addActor(label2);
				LocalizedText.fitLabelSize(label2);
				UiFactory.alignCenterOf(label2, btn);
				btn.clickListener = unlockListener;
			}
		} else if (!unlockPanel.hasActions()) {
			if (unlockPanel.getScaleX() == 0) {
				unlockPanel.addAction(Actions.scaleTo(1, 1, 0.2f));
			} else {
				unlockPanel.addAction(Actions.scaleTo(0, 0, 0.2f));
			}
		}
		
		return unlockPanel;
	}
	
	/**
	 * Charges the unlock cost when affordable; otherwise it opens the diamond shop and changes
	 * nothing else.
	 */
	private Listener<ButtonActor> unlockListener = new Listener<ButtonActor>() {
		@Override public void onEvent(ButtonActor btn) {
			// Returns without charging if Helper.isShopUnlocked(shopLevel) already holds.
			if (Helper.isShopUnlocked(shopLevel))
				return;
			
			if (Helper.getDiamonds() < shopConfig.getUnlockCost()) {
				DiamondShopDialog.showShop();
			} else {
				// Diamonds, the unlocked flag and the exp all change before SaveManager.save(), so
				// one save holds all three.
				Helper.useDiamonds(shopConfig.getUnlockCost());
				Helper.setShopUnlocked(shopLevel, true);
				LevelPanel.addExp(shopConfig.getUnlockExp());
				
				SaveManager.save();
				
				unlockPanel.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), Actions.removeActor()));
				lockIcon.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
			}
		}
	};
	/**
	 * True while unlockPanel shows only a message and no OK button: the level requirement or the
	 * coming-soon text.
	 */
	private boolean unlockPending = false;
	private Vector2 panelPosition = new Vector2();
	
	/**
	 * Each frame puts the panel's bottom centre at local point (width / 2, 240), converted to
	 * stage coordinates, so the panel follows the building.
	 */
	@Override public final void act(float delta) {
		super.act(delta);
		if (unlockPanel != null) {
			panelPosition.set(getWidth()/2, 240);
			panelPosition = localToStageCoordinates(panelPosition);
			unlockPanel.setPosition(panelPosition.x, panelPosition.y, Align.bottom);
		}
	}
	
	/**
	 * Same frame and scale-in as showUnlockPanel() but with fixed text and no button; because the
	 * two share unlockPanel, later calls of either only toggle it, unless showUnlockPanel() finds
	 * the level requirement met and replaces it.
	 */
	public final Group showComingSoon() {
	if (unlockPanel == null) {
		unlockPanel = new Group();
		
		Image diban = FrameFactory.createFrame("dialog/common/ty-diban1.png", 75, 21, 21, 50);
		diban.setSize(285, 245);
		unlockPanel.addActor(diban);
		unlockPanel.setSize(diban.getWidth(), diban.getHeight());
		unlockPanel.setOrigin(36, 7);
		
		unlockPanel.setScale(0);
		unlockPanel.addAction(Actions.scaleTo(1, 1, 0.2f));
		
		Label label = LocalizedText.createScaledDescription(24);
		
		label.setText("ComingSoon..");
		LocalizedText.fitLabelSize(label);
		unlockPanel.addActor(label);
		label.setPosition(unlockPanel.getWidth()/2, unlockPanel.getHeight()/2+25, Align.center);
		
		unlockPending = true;
		
	} else if (!unlockPanel.hasActions()) {
		if (unlockPanel.getScaleX() == 0) {
			unlockPanel.addAction(Actions.scaleTo(1, 1, 0.2f));
		} else {
			unlockPanel.addAction(Actions.scaleTo(0, 0, 0.2f));
		}
	}
	
	return unlockPanel;
}
}
