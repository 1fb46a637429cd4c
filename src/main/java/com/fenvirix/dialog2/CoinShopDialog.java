/*
 * Builds a modal shop panel that sells seven coin bundles and handles their purchase round trip.
 * The constructor lays out one card for each entry of the parallel coinAmounts, prices and
 * hotFlags arrays, and tags each price button with its position in the shared product id list. A
 * click passes that id to AppBootstrap.purchase, with purchaseListener as the callback. The
 * callback maps the returned id back to a coin bundle, credits the coins, marks the player as a
 * buyer and saves. showShop creates a new instance for each opening and onHide detaches it, so no
 * instance is reused.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;
import per.sunmes.lesrb.render.UiFactory;

public final class CoinShopDialog extends BaseDialog {

	/**
	 * Indexed in step with prices and hotFlags and with the icon files numbered i + 1. All three
	 * arrays must keep the same length, or the layout loop reads past the shorter one.
	 */
	public static final int[] coinAmounts = { 4000, 14000, 24000, 50000,
			120000, 300000, 800000 };
	private static float[] prices = { 0.99f, 2.99f, 4.99f, 9.99f, 19.99f,
			49.99f, 99.99f };
	private static boolean[] hotFlags = { false, false, true, true, false,
			false, false };
	// Coin products follow the diamond products in the product id list
	private int itemOffset = DiamondShopDialog.diamondAmounts.length;

	private Listener<Actor> itemClickListener = new Listener<Actor>() {
		@Override
		public void onEvent(Actor item) {
			// The user object is itemOffset + i, set in the constructor, so it indexes the full
			// product id list directly.
			int index = (Integer) item.getUserObject();
			AppBootstrap.logPurchaseStart("Home", index);
			AppBootstrap.purchase(AppBootstrap.getProductIds()[index],
					purchaseListener);
		}
	};

	private Listener<String> purchaseListener = new Listener<String>() {
		@Override
		public void onEvent(String productId) {
			// A linear search maps the returned id to its position. An unknown id leaves index at
			// -1, which the range check below rejects.
			int index = -1;
			for (int i = 0; i < AppBootstrap.getProductIds().length; i++) {
				String id = AppBootstrap.getProductIds()[i];
				if (id != null && id.equals(productId)) {
					index = i;
					break;
				}
			}
			if (index < itemOffset || index >= itemOffset + coinAmounts.length) {
				return;
			}
			// Converts the product position to a coin slot: with itemOffset 7, product position 9
			// becomes slot 2 and credits 24000 coins.
			index = index - itemOffset;
			android.support.graphics.drawable.GameUtils.Helper.addCoins(coinAmounts[index]);
			if (!android.support.graphics.drawable.GameUtils.Helper.isPurchased()) {
				android.support.graphics.drawable.GameUtils.Helper.setPurchased(true);
			}
			// Persists the new balance and purchased flag before the success event is logged.
			SaveManager.save();
			AppBootstrap.logPurchaseSuccess("Home", index);
		}
	};

	private Image background;

	private ButtonActor closeButton;

	private Group adsGroup;

	public CoinShopDialog() {
		super();
		addMask();
		background = android.support.graphics.drawable.GameUtils.Helper.addDialogBackground(this);
		android.support.graphics.drawable.GameUtils.Helper.addTitle(this, background, LocalizedText.translate("Shop"));
		closeButton = android.support.graphics.drawable.GameUtils.Helper.addCloseButton(this, background);
		final CoinShopDialog dialog = this;
		closeButton.clickListener = new Listener() {
			@Override
			public void onEvent(Object sender) {
				dialog.close();
			}
		};
		android.support.graphics.drawable.GameUtils.Helper.addInnerFrame(this, background);
		float startX = background.getX() + 65;
		float startY = (background.getY() + 270);
		// The first six cards form a three-column grid. For i = 4, i % 3 = 1 and i / 3 = 1, so the
		// card sits one column right of startX and one row below startY. The last card uses a
		// larger backing at a fixed offset.
		for (int i = 0; i < coinAmounts.length; i++) {
			Image bg;
			if (i < coinAmounts.length - 1) {
				bg = UiFactory.newImage("dialog/common/wupin-di.png");
				addActor(bg);
				float dx = (bg.getWidth() + 30) * (i % 3);
				float dy = (bg.getHeight() + 25) * (i / 3);
				bg.setPosition(startX + dx, startY - dy);
			} else {
				bg = UiFactory.newImage("dialog/common/sshuju-dadi.png");
				addActor(bg);
				bg.setPosition(background.getX() + 642, background.getY() + 48);
			}
			Image icon = UiFactory.newImage(android.support.graphics.drawable.GameUtils.Helper.format(
					"dialog/recharge/j-jinbi%d.png", new Object[] { i + 1 }));
			addActor(icon);
			UiFactory.alignCenterOf(icon, bg);
			if (hotFlags[i]) {
				Image hot = UiFactory.newImage("dialog/common/hot.png");
				addActor(hot);
				hot.setPosition(bg.getX(), bg.getY() + bg.getHeight(),
						Align.topLeft);
			}
			Label coinLabel = LocalizedText.createScaledTitle(26);
			coinLabel.setText(String.valueOf(coinAmounts[i]));
			LocalizedText.fitLabelSize(coinLabel);
			addActor(coinLabel);
			coinLabel.setPosition(bg.getX() + bg.getWidth() / 2,
					bg.getY() + bg.getHeight() - 20, Align.center);
			Image btn = UiFactory.newImage("dialog/common/anniu.png");
			addActor(btn);
			btn.setPosition(bg.getX() + bg.getWidth() / 2, bg.getY(),
					Align.bottom);
			Label priceLabel = LocalizedText.createScaledTitle(26);
			priceLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("$%.2f",
					new Object[] { prices[i] }));
			addActor(priceLabel);
			LocalizedText.fitLabelSize(priceLabel);
			UiFactory.alignCenterOf(priceLabel, btn);
			// Stores the product list position rather than the slot, which itemClickListener
			// relies on.
			btn.setUserObject(itemOffset + i);
			btn.addListener(new ClickAdapter(itemClickListener));
		}
		// The banner is built only while ads are still shown. It is centered horizontally and
		// hangs 7 units below the dialog background.
		if (!AppBootstrap.isAdsRemoved()) {
			adsGroup = UiFactory.newGroup();
			Image pInfoWnd = FrameFactory.createFrame("dialog/common/quguangao-di.png", 14, 14, 14,
					14);
			pInfoWnd.setSize(922, 56);
			adsGroup.addActor(pInfoWnd);
			adsGroup.setSize(pInfoWnd.getWidth(), pInfoWnd.getHeight());

			Label tipLabel = LocalizedText.createScaledTitle(30);
			tipLabel.setText(LocalizedText.translate("A total cost of 30% will remove the ads."));
			LocalizedText.fitLabelSize(tipLabel);
			adsGroup.addActor(tipLabel);
			UiFactory.alignCenterOf(tipLabel, pInfoWnd);

			addActor(adsGroup);
			adsGroup.setPosition(getWidth() / 2, background.getY() - 7,
					Align.top);
		}
	}

	@Override
	protected void onShow() {
		AppBootstrap.onShopOpened();
	}

	@Override
	protected void onHide() {
		remove();
		AppBootstrap.onShopClosed();
	}

	/**
	 * Builds a fresh dialog on each call. onHide removes it from its parent.
	 */
	public static void showShop() {
		CoinShopDialog dialog = new CoinShopDialog();
		ScreenManager.getRoot().addActor(dialog);
		dialog.show();
	}
}
