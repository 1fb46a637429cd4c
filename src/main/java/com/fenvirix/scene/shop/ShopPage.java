/*
 * Builds a food-preparation level page. attachTo stores the LevelScene, adds a full-width
 * background, and creates the board, pan, warming plate and a three-entry slot array. createLayout
 * returns a group sized to a counter image with side walls. populate then places food sources and
 * stations into a group, registers them with the scene's station and drop-target lists, and gives
 * each a touch quadrangle; attachTo must run first, because populate reads stage, board, pan,
 * warmingPlate and warmingSlots. Stations whose food GameData reports locked are replaced by a
 * static image and get no listeners, and populate ends by setting GameData's cook and burn times
 * from tool 10003.
 */
package com.fenvirix.scene.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodSource;
import com.fenvirix.game.ui.food.FoodStack;
import com.fenvirix.cm.shop.dialog.BeefItem;
import com.fenvirix.cm.shop.dialog.CuttingBoard;
import com.fenvirix.cm.shop.dialog.DropZone;
import com.fenvirix.cm.shop.dialog.FryingPan;
import com.fenvirix.cm.shop.dialog.ItemSlot;
import com.fenvirix.cm.shop.dialog.JirouItem;
import com.fenvirix.cm.shop.dialog.KeleStack;
import com.fenvirix.cm.shop.dialog.MianbaoItem;
import com.fenvirix.cm.shop.dialog.Pot;
import com.fenvirix.cm.shop.dialog.ShengcaiItem;
import com.fenvirix.cm.shop.dialog.TomatoItem;
import com.fenvirix.cm.shop.dialog.WrapPan;
import com.fenvirix.cm.shop.dialog.ZhaguoStation;
import com.fenvirix.cm.shop.dialog.ZhishiItem;
import com.fenvirix.editor.LevelScene;
import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;

public final class ShopPage implements Page {

	/**
	 * Scene set by attachTo; populate and the listeners use its station list, drop-target list and
	 * order listener.
	 */
	LevelScene stage;

	CuttingBoard board;

	FryingPan pan;

	/**
	 * Three slots that populate fills only when the seasoner or pot is placed; both callbacks scan
	 * from index 0, the lowest slot, so it fills first.
	 */
	ItemSlot[] warmingSlots;
	private WrapPan warmingPlate;

	/**
	 * Calls play(0) on four level sounds from AudioManager as soon as the page is built, before
	 * attachTo.
	 */
	public ShopPage() {
		AudioManager.getOwnSound("mfx/lv1_01.mp3").play(0);
		AudioManager.getOwnSound("mfx/lv1_02.mp3").play(0);
		AudioManager.getOwnSound("mfx/lv1_03.mp3").play(0);
		AudioManager.getOwnSound("mfx/lv1_04.mp3").play(0);
	}

	@Override
	public void populate(Group group) {
		// The drop zone hands items to the scene's order listener and stations to its serve
		// listener.
		final DropZone trash = new DropZone();
		group.addActor(trash);
		trash.setPosition(137, 97);
		// Quadrangle points run lower-left, lower-right, upper-left, upper-right, as the slot loop
		// below shows with its own coordinates.
		LevelScene.setQuadrangle(trash.getQuad(), 151, 108, 244, 108, 165, 180, 251, 180);

		stage.getDropTargets().add(trash);
		trash.setItemListener(stage.getOrderListener());
		trash.setStationListener(stage.getServeListener());

		{
			final ToolConfig config = ItemRegistry.get(ToolConfig.class, 10001);
			// The cola machine is built from the station id that tool config 10001 points to. It must
			// lay out its slots after it has been positioned.
			final KeleStack colaMachine = new KeleStack(GameData.stationIds.get(config.getId()));
			group.addActor(colaMachine);
			colaMachine.setPosition(210, 250, Align.bottom);
			colaMachine.layoutSlots();
			stage.getStations().add(colaMachine);
		}

		// The bun and beef sources are placed without a lock check; tapping the bun runs
		// tapListener, and selecting beef runs grillListener.
		final MianbaoItem bun = new MianbaoItem(GameData.foodIds.get(2));
		group.addActor(bun);
		bun.setPosition(345, 279, Align.center);
		LevelScene.setQuadrangle(bun.getQuad(), 286, 226, 381, 226, 322, 347, 405, 347);
		stage.getStations().add(bun);
		bun.setOnTap(tapListener);

		final BeefItem cattle = new BeefItem(GameData.foodIds.get(3));
		group.addActor(cattle);
		cattle.setPosition(952, 231, Align.center);
		LevelScene.setQuadrangle(cattle.getQuad(), 913, 199, 1023, 199, 893, 276, 990, 276);
		stage.getStations().add(cattle);
		cattle.setOnSelect(grillListener);

		final JirouItem chicken = new JirouItem(GameData.foodIds.get(4));
		// placeStation returns false for a locked food, so storageListener is attached only to a
		// placed chicken source.
		if (placeStation(true, group, chicken, 930, 305, "dialog/shop1/cunfang2.png",
				892, 281, 988, 281, 880, 340, 963, 340)) {
			chicken.setOnSelect(storageListener);
		}

		// The three results are ignored here because these sources get no listener.
		placeStation(true, group,
				new ShengcaiItem(GameData.foodIds.get(5)),
				347, 140, "dialog/shop1/shicai1.png", 297, 105, 394, 105, 311, 177, 400, 177);

		placeStation(true, group, new ZhishiItem(GameData.foodIds.get(6)),
				450, 140, "dialog/shop1/shicai2.png",
				400, 105, 495, 105, 409, 177, 502, 177);

		placeStation(true, group,
				new TomatoItem(GameData.foodIds.get(7)),
				555, 140, "dialog/shop1/shicai3.png", 503, 105, 601, 105, 510, 177, 606, 177);

		// Set to true if either the seasoner or the pot is placed, which decides whether the
		// warming slots are built.
		boolean hasBurners = false;

		final ZhaguoStation seasoner = new ZhaguoStation(GameData.stationIds.get(10005));
		// When isLocked reports true, only a static image is shown, and this station's callback is
		// never registered.
		if (!GameData.isLocked(ZhaguoStation.getFoodId())) {
			group.addActor(seasoner);
			seasoner.setPosition(1005, 178, Align.topLeft);
			LevelScene.setQuadrangle(seasoner.getQuad(), 1033, 105, 1120, 105, 1016, 175, 1092, 175);
			stage.getStations().add(seasoner);
			seasoner.setOnFinish(new Callback() {
				@Override
				public void call() {
					// Fill the first empty slot, otherwise pass the food on as an order
					for (final ItemSlot b : warmingSlots) {
						if (b.isEmpty()) {
							b.addFries();
							return;
						}
					}
					final FoodActor food = android.support.graphics.drawable.GameUtils.Helper.newFood(8);
					stage.getOrderListener().onEvent(food);
				}
			});

			hasBurners = true;
		} else {
			final Image powder0 = UiFactory.newImage("dialog/shop1/zhaguo1.png");
			group.addActor(powder0);
			powder0.setPosition(1066, 140, Align.center);
		}

		final Pot thermoker = new Pot(GameData.stationIds.get(10006));

		// Works like the seasoner, but an empty slot receives fried chicken and a full set of
		// slots sends food 9 to the order listener.
		if (!GameData.isLocked(Pot.getFoodId())) {
			group.addActor(thermoker);
			thermoker.setPosition(1107, 179, Align.topLeft);
			LevelScene.setQuadrangle(thermoker.getQuad(), 1148, 108, 1229, 108, 1120, 176, 1198, 176);
			stage.getStations().add(thermoker);
			thermoker.setListener(new Callback() {
				@Override
				public void call() {
					for (final ItemSlot b : warmingSlots) {
						if (b.isEmpty()) {
							b.addFriedChicken();
							return;
						}
					}
					final FoodActor food = android.support.graphics.drawable.GameUtils.Helper.newFood(9);
					stage.getOrderListener().onEvent(food);
				}
			});

			hasBurners = true;
		} else {
			final Image tower = UiFactory.newImage("dialog/shop1/zhaguo2.png");
			group.addActor(tower);
			tower.setPosition(1173, 140, Align.center);
		}

		// Slots exist only if the seasoner or the pot was placed. Otherwise the warmingSlots entries
		// stay null, which is fine because only those stations' callbacks read them.
		if (hasBurners) {
			// Slots are built from index 2 down to 0, so slot 2 is added to the group first and
			// drawn beneath the others. Trace: i=2 gives x 997, y 314, then height 40 and a 13
			// drop to y 301; i=1 gives x 1017, y 256, height 40; i=0 gives x 1037, y 198, height
			// 50; width stays 120.
			for (int i = 2; i >= 0; i--) {
				final ItemSlot burner = new ItemSlot();
				warmingSlots[i] = burner;
				group.addActor(burner);
				burner.setPosition(1037 + i * -20, 198 + i * 58);
				burner.setSize(120, 50);
				if (i > 0) {
					burner.setHeight(40);
				}
				if (i == 2) {
					burner.moveBy(0, -13);
				}
				// The lower edge shifts 9 right and the upper edge 9 left, making a slanted touch
				// area; for slot 0 the lower corners are x 1046 and 1166 at y 198, and the upper
				// ones x 1028 and 1148 at y 248.
				LevelScene.setQuadrangle(burner.getQuad(), burner.getX() + 9, burner.getY(), burner.getX() + burner.getWidth() + 9, burner.getY(), burner.getX() - 9, burner.getY() + burner.getHeight(), burner.getX() + burner.getWidth() - 9, burner.getY() + burner.getHeight());

				stage.getStations().add(burner);
			}
		}
		{
			// board, pan and warmingPlate are created in attachTo. populate fails if that has
			// not run.
			group.addActor(board);
			stage.getStations().add(board);
			stage.getDropTargets().add(board);
			board.setPosition(402, 196);
			LevelScene.setQuadrangle(board.getQuad(), 419, 213, 614, 213, 439, 340, 614, 340);
		}
		{
			// Like the board, the pan is both a station and a drop target, so items can be dragged
			// onto it.
			group.addActor(pan);
			stage.getStations().add(pan);
			stage.getDropTargets().add(pan);
			pan.setPosition(646, 197);
			LevelScene.setQuadrangle(pan.getQuad(), 654, 228, 876, 228, 652, 366, 847, 366);
		}
		// The warming plate is always created, but it is only placed while 10004 is not locked.
		if (!GameData.isLocked(10004)) {
			group.addActor(warmingPlate);
			warmingPlate.setPosition(670, 99);
			stage.getStations().add(warmingPlate);
			stage.getDropTargets().add(warmingPlate);
			LevelScene.setQuadrangle(warmingPlate.getQuad(), 684, 112, 987, 112, 680, 186, 975, 186);
		} else {
			final Image treasure = UiFactory.newImage("dialog/shop1/baowenpan0.png");
			group.addActor(treasure);
			treasure.setPosition(670, 99);
		}

		ToolConfig panConfig = ItemRegistry.get(ToolConfig.class, 10003);
		// The cook time is the entry indexed by the stored level of the pan (tool 10003).
		// The burn time is always the first entry.
		GameData.cookTime = panConfig.getCookingTimes()[GameData.stationIds.get(panConfig.getId())];
		GameData.burnTime = panConfig.getCookingTimes()[0];
	}

	/**
	 * Places a food source centered at (x, y) with its touch quadrangle and registers it as a
	 * station. When its food is locked, it shows image s at the same center instead. Returns
	 * whether the source was placed.
	 */
	private boolean placeStation(boolean accomplished, Group dialog, FoodSource itemBox, float x, float y, String s, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		if (!GameData.isLocked(itemBox.getFoodId())) {
			dialog.addActor(itemBox);
			itemBox.setPosition(x, y, Align.center);
			LevelScene.setQuadrangle(itemBox.getQuad(), x1, y1, x2, y2, x3, y3, x4, y4);
			stage.getStations().add(itemBox);
			return true;
		} else {
			final Image badge = UiFactory.newImage(s);
			dialog.addActor(badge);
			badge.setPosition(x, y, Align.center);
			return false;
		}
	}

	/**
	 * Creates a fresh counter image on every call and reports its height less 10.
	 */
	@Override
	public float getContentHeight() {
		// 操作区
		return UiFactory.newImage("xpic/caozuoqu.jpg").getHeight() - 10;
	}

	@Override
	public Group createLayout() {
		// The group takes the counter image's size, so wall2, aligned to the group width, sits
		// flush with the right edge; both walls stand on y 376.
		final Group dialog = UiFactory.newGroup();
		// 操作区
		final Image communication = UiFactory.newImage("xpic/caozuoqu.jpg");
		dialog.addActor(communication);
		dialog.setSize(communication.getWidth(), communication.getHeight());

		final Image wall1 = UiFactory.newImage("dialog/shop1/dangban-zuo.png");
		dialog.addActor(wall1);
		wall1.setPosition(0, 376, Align.bottomLeft);

		final Image wall2 = UiFactory.newImage("dialog/shop1/dangban-you.png");
		dialog.addActor(wall2);
		wall2.setPosition(dialog.getWidth(), 376, Align.bottomRight);

		return dialog;
	}

	@Override
	public void attachTo(LevelScene scene) {
		this.stage = scene;

		// The background spans the scene width, keeps its own height and is pinned to the scene's
		// top-left corner, with Scaling.fill filling that area from a top origin.
		Image bg = UiFactory.newImage("xpic/kuaicandian-beijing.jpg");
		scene.addActor(bg);
		bg.setWidth(scene.getWidth());
		bg.setHeight(bg.getHeight());
		bg.setOrigin(Align.top);
		bg.setScaling(Scaling.fill);
		bg.setPosition(0, scene.getHeight(), Align.topLeft);
		// Each tool is built from the value GameData.stationIds holds for its id; these fields
		// must exist before populate places them.
		board = new CuttingBoard(GameData.stationIds.get(10002));
		pan = new FryingPan(GameData.stationIds.get(10003));
		warmingPlate = new WrapPan(GameData.stationIds.get(10004));
		warmingSlots = new ItemSlot[3];
	}

	/**
	 * Runs on a bun tap and puts a new stack holding food 2 onto the board.
	 */
	private Callback tapListener = new Callback() {
		@Override
		public void call() {
			// A full board ignores the tap entirely, and no sound plays.
			if (board.isFull()) {
				return;
			}
			AudioManager.playAssetSound("mfx/sys_01.mp3");
			final FoodStack eggPices = new FoodStack();
			eggPices.addFood(android.support.graphics.drawable.GameUtils.Helper.newFood(2));
			board.addFood(eggPices);
			// The bottom origin makes the stack grow up from its base: it scales from 0 to 1.1 in
			// 0.1 seconds, then settles to 1 in another 0.1.
			eggPices.setOrigin(Align.bottom);
			eggPices.setScale(0);
			eggPices.addAction(Actions.sequence(//
					Actions.scaleTo(1.1F, 1.1F, .1F), //
					Actions.scaleTo(1, 1, .1F)));
		}
	};

	private Listener<FoodActor> grillListener = new Listener<FoodActor>() {
		@Override
		public void onEvent(FoodActor item) {
			// A full pan drops the selected item; otherwise addDish takes it.
			if (pan.isFull()) {
				return;
			}
			pan.addDish(item);
		}
	};

	private Listener<FoodActor> storageListener = new Listener<FoodActor>() {
		@Override
		public void onEvent(FoodActor item) {
			// Same rule as grillListener: chicken also goes to the pan, and a full pan ignores it.
			if (pan.isFull()) {
				return;
			}
			pan.addDish(item);
		}
	};
}
