package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.factory.ImageFactory;
import com.fenvirix.g.cm.factory.LabelFactory;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.actor.CloseButton;
import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.listener.ClickCallbackListener;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;
import per.sunmes.lesrb.util.ActorUtils;

/**
 * Shop page for coin packs. coinAmounts, prices and hotFlags are parallel arrays indexed by item
 * and must all have the same length.
 */
public final class CoinShopDialog extends BaseDialog {

	public static final int[] coinAmounts = { 4000, 14000, 24000, 50000,
			120000, 300000, 800000 };
	private static float[] prices = { 0.99f, 2.99f, 4.99f, 9.99f, 19.99f,
			49.99f, 99.99f };
	private static boolean[] hotFlags = { false, false, true, true, false,
			false, false };
	// Coin products follow the diamond products in the product id list
	private int itemOffset = DiamondShopDialog.diamondAmounts.length;

	private Callback<Actor> itemClickListener = new Callback<Actor>() {
		@Override
		public void call(Actor item) {
			// The user object is the absolute product index, itemOffset + i. For example, coin
			// item 2 becomes 7 + 2 = 9 with seven diamond products.
			int index = (Integer) item.getUserObject();
			AppBootstrap.logPurchaseStart("Home", index);
			AppBootstrap.purchase(AppBootstrap.getProductIds()[index],
					purchaseListener);
		}
	};

	private Callback<String> purchaseListener = new Callback<String>() {
		@Override
		public void call(String productId) {
			// Maps the returned product id back to its index. It stays -1 if absent, and the range
			// check below rejects that. Diamond products also fall outside the range and are
			// ignored here.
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
			// From here on, index is the 0-based coin item, which is also what logPurchaseSuccess
			// receives.
			index = index - itemOffset;
			android.support.graphics.drawable.c.a.p(coinAmounts[index]);
			if (!android.support.graphics.drawable.c.a.b()) {
				android.support.graphics.drawable.c.a.a(true);
			}
			SaveManager.save();
			AppBootstrap.logPurchaseSuccess("Home", index);
		}
	};

	private Image background;

	private CloseButton closeButton;

	private Group adsGroup;

	public CoinShopDialog() {
		super();
		addMask();
		background = android.support.graphics.drawable.c.a.a(this);
		android.support.graphics.drawable.c.a.a(this, background, LabelFactory.translate("Shop"));
		closeButton = android.support.graphics.drawable.c.a.a(this, background);
		final CoinShopDialog dialog = this;
		closeButton.clickListener = new Callback() {
			@Override
			public void call(Object obj) {
				dialog.close();
			}
		};
		android.support.graphics.drawable.c.a.b(this, background);
		float startX = background.getX() + 65;
		float startY = (background.getY() + 270);
		for (int i = 0; i < coinAmounts.length; i++) {
			Image bg;
			// The first six items fill a three-column grid that grows downward. Item 4 sits one
			// column right and one row down (dx = w + 30, dy = h + 25). The last item uses a
			// larger background at a fixed spot.
			if (i < coinAmounts.length - 1) {
				bg = ActorUtils.newImage("dialog/common/wupin-di.png");
				addActor(bg);
				float dx = (bg.getWidth() + 30) * (i % 3);
				float dy = (bg.getHeight() + 25) * (i / 3);
				bg.setPosition(startX + dx, startY - dy);
			} else {
				bg = ActorUtils.newImage("dialog/common/sshuju-dadi.png");
				addActor(bg);
				bg.setPosition(background.getX() + 642, background.getY() + 48);
			}
			Image icon = ActorUtils.newImage(android.support.graphics.drawable.c.a.a(
					"dialog/recharge/j-jinbi%d.png", new Object[] { i + 1 }));
			addActor(icon);
			ActorUtils.alignCenterOf(icon, bg);
			if (hotFlags[i]) {
				Image hot = ActorUtils.newImage("dialog/common/hot.png");
				addActor(hot);
				hot.setPosition(bg.getX(), bg.getY() + bg.getHeight(),
						Align.topLeft);
			}
			Label coinLabel = LabelFactory.createLabel(26);
			coinLabel.setText(String.valueOf(coinAmounts[i]));
			LabelFactory.pack(coinLabel);
			addActor(coinLabel);
			coinLabel.setPosition(bg.getX() + bg.getWidth() / 2,
					bg.getY() + bg.getHeight() - 20, Align.center);
			Image btn = ActorUtils.newImage("dialog/common/anniu.png");
			addActor(btn);
			btn.setPosition(bg.getX() + bg.getWidth() / 2, bg.getY(),
					Align.bottom);
			Label priceLabel = LabelFactory.createLabel(26);
			priceLabel.setText(android.support.graphics.drawable.c.a.a("$%.2f",
					new Object[] { prices[i] }));
			addActor(priceLabel);
			LabelFactory.pack(priceLabel);
			ActorUtils.alignCenterOf(priceLabel, btn);
			// The absolute product index, which itemClickListener reads back.
			btn.setUserObject(itemOffset + i);
			btn.addListener(new ClickCallbackListener(itemClickListener));
		}
		// The ad-removal hint is shown only while ads are still on. It is top-aligned 7 px below
		// the background.
		if (!AppBootstrap.isAdsRemoved()) {
			adsGroup = ActorUtils.newGroup();
			Image pInfoWnd = ImageFactory.createNinePatch("dialog/common/quguangao-di.png", 14, 14, 14,
					14);
			pInfoWnd.setSize(922, 56);
			adsGroup.addActor(pInfoWnd);
			adsGroup.setSize(pInfoWnd.getWidth(), pInfoWnd.getHeight());

			Label tipLabel = LabelFactory.createLabel(30);
			tipLabel.setText(LabelFactory.translate("A total cost of 30% will remove the ads."));
			LabelFactory.pack(tipLabel);
			adsGroup.addActor(tipLabel);
			ActorUtils.alignCenterOf(tipLabel, pInfoWnd);

			addActor(adsGroup);
			adsGroup.setPosition(getWidth() / 2, background.getY() - 7,
					Align.top);
		}
	}

	@Override
	protected void onOpen() {
		AppBootstrap.onShopOpened();
	}

	@Override
	protected void onClose() {
		remove();
		AppBootstrap.onShopClosed();
	}

	/**
	 * Builds a fresh dialog on each call. onClose removes it from its parent.
	 */
	public static void show() {
		CoinShopDialog dialog = new CoinShopDialog();
		ScreenManager.getRoot().addActor(dialog);
		dialog.open();
	}
}
