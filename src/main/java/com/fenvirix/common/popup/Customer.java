/*
 * Shows one restaurant customer as a scene2d group: a role portrait with four mood face images, an
 * animated face on top and, once setOrder is called, a plate with the ordered food piles and a
 * patience bar. As a drag-and-drop Container it takes dropped FoodPile actors in onDrop, ticks off
 * matching order slots and, once all are served, works out the earned total and a speed reward.
 * act adds elapsed seconds to patience while an order is open, moves the face through moods 1 to 3
 * as thresholds pass, and ends the order when patience passes GameData.waitTimeBonus. Each ending
 * goes through endOrder, which shrinks the plate away and notifies the listener.
 */
package com.fenvirix.common.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.Quadrangle;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.game.ui.food.FoodPlate;
import com.fenvirix.kitchen.plate.ingredient.ProgressFoodItem;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

/**
 * setOrder must run before onDrop, because onDrop reads itemIds, served and foodActors; until then
 * act does nothing because itemIds is null.
 */
public final class Customer extends Group implements Container {

	/**
	 * One scratch vector shared by every instance in getQuad, so its value means something only
	 * inside a single getQuad call.
	 */
	private static Vector2 tempPoint = new Vector2();
	private int roleId;
	private FoodPile[] foodActors;
	private int[] itemIds;
	private int earned;
	private int reward;
	private boolean[] served;
	private Listener<Customer> listener;
	private FrameAnimation faceAnimation;
	private Image portrait;
	/**
	 * One portrait per mood, loaded as images 1 to 4 of the role; only the one at index frame is
	 * visible.
	 */
	private Image[] faceImages = new Image[4];
	/**
	 * Seconds the open order has waited; each served item that still leaves others pending takes 3
	 * off it, never below zero.
	 */
	float patience = 0f;
	/**
	 * Current mood index, which setFrame keeps in 0..3.
	 */
	private int frame;
	private Group plate = new Group();
	/**
	 * Reused by every getQuad call, so callers get the same object back each time and must copy it
	 * to keep its values.
	 */
	private Quadrangle bounds = new Quadrangle();

	private float firstThreshold;

	private float secondThreshold;

	private float thirdThreshold;

	private FaceAnimations animations;

	/**
	 * Each sigh plays audibly at most once per customer, on the first switch to mood 2 or mood 3.
	 */
	private boolean playedSigh1;

	private boolean playedSigh2;

	/**
	 * One row per role, indexed by roleId - 1. A row of two values places the face the same way in
	 * every mood. A row of eight gives an x,y pair per mood, so mood 2 of role 8 reads indices 4
	 * and 5 and gets (49, 182).
	 */
	public static final float[][] facePositions = { // x,y,x2,y2,x3,y3...,
			{ 52f, 174f }, // 1
			{ 75f, 150f }, // 2
			{ 71f, 168f }, // 3
			{ 64f, 213f }, // 4
			{ 73f, 170f }, // 5
			{ 70f, 176f }, // 6
			{ 70f, 177f, 75f, 178f, 75f, 177f, 75f, 179f }, // 7
			{ 67f, 181f, 67f, 181f, 49f, 182f, 67f, 181f }, // 8
			{ 65f, 174f }, // 9
			{ 65f, 167f }, // 10
			{ 57f, 97f }, // 11
			{ 73f, 175f }, // 12
			{ 74f, 203f, 74f, 203f, 74f, 203f, 74f, 203f }, // 13
			{ 57f, 194f, 57f, 194f, 68f, 193f, 69f, 193f }, // 14
			{ 68f, 227f, 68f, 227f, 76f, 227f, 75f, 227f }, // 15
			{ 0, 118f, 0f, 118f, 0f, 118f, 0f, 119f }, // 16
			{ 73f, 202f }, // 17
			{ 67f, 199f }, // 18
	};

	/**
	 * roleId must be 1 to 18: any other value leaves animations null, and the setFrame(0) call at
	 * the end then fails on animations.isStatic. The portrait image only sets the group's size and
	 * is not added as a child.
	 */
	public Customer(int roleId) {
		setTransform(false);
		this.roleId = roleId;
		portrait = UiFactory.newImage(android.support.graphics.drawable.GameUtils.Helper.format(
				"dialog/roles/%d-1.png", roleId));
		UiFactory.disableTouch(portrait);
		this.setSize(portrait.getWidth(), portrait.getHeight());

		for (int i = 0; i < faceImages.length; i++) {
			Image actor = UiFactory.newImage(android.support.graphics.drawable.GameUtils.Helper.format(
					"dialog/roles/%d-%d.png", roleId, (i + 1)));
			addActor(actor);
			faceImages[i] = actor;
			UiFactory.disableTouch(actor);
			actor.setVisible(false);
		}

		// These are patience thresholds in seconds. With speedBonus 40 and waitTimeBonus 60 they are
		// 20, 40 and 60 - 10 = 50.
		firstThreshold = GameData.speedBonus / 2f;
		secondThreshold = GameData.speedBonus;
		thirdThreshold = GameData.waitTimeBonus
				- (GameData.waitTimeBonus - GameData.speedBonus) / 2f;

		// The flag and counts are passed to FaceAnimations, where roles 1, 5 and 11 are built
		// their own way whatever is passed in; role 14 gives a separate frame count for each mood.
		switch (roleId) {
		case 1:
			animations = new FaceAnimations(1, true, 11);
			break;
		case 2:
			animations = new FaceAnimations(2, true, 16);
			break;
		case 3:
			animations = new FaceAnimations(3, true, 11);
			break;
		case 4:
			animations = new FaceAnimations(4, true, 11);
			break;
		case 5:
			animations = new FaceAnimations(5, true, 11);
			break;
		case 6:
			animations = new FaceAnimations(6, true, 4);
			break;
		case 7:
			animations = new FaceAnimations(7, false, 4);
			break;
		case 8:
			animations = new FaceAnimations(8, false, 4);
			break;
		case 9:
			animations = new FaceAnimations(9, true, 11);
			break;
		case 10:
			animations = new FaceAnimations(10, true, 14);
			break;
		case 11:
			animations = new FaceAnimations(11, true, 9);
			break;
		case 12:
			animations = new FaceAnimations(12, true, 11);
			break;
		case 13:
			animations = new FaceAnimations(13, false, 11);
			break;
		case 14:
			animations = new FaceAnimations(14, false, 11, 11, 5, 8);
			break;
		case 15:
			animations = new FaceAnimations(15, false, 4);
			break;
		case 16:
			animations = new FaceAnimations(16, false, 4);
			break;
		case 17:
			animations = new FaceAnimations(17, true, 11);
			break;
		case 18:
			animations = new FaceAnimations(18, true, 11);
			break;
		}
		// Shows mood 0 and attaches the first face animation, so animations must already be set
		// above.
		setFrame(0);

		playedSigh1 = false;
		playedSigh2 = false;
		// Both sigh sounds are played here at volume 0, so nothing is heard at construction;
		// setFrame plays them audibly later.
		AudioManager.getAssetSound(android.support.graphics.drawable.GameUtils.Helper.format(
				"mfx/sigh/custom_%d_1.mp3", this.roleId)).play(0);
		AudioManager.getAssetSound(android.support.graphics.drawable.GameUtils.Helper.format(
				"mfx/sigh/custom_%d_2.mp3", this.roleId)).play(0);
	}

	/**
	 * Returns the live array, not a copy; it stays null until setOrder.
	 */
	public final boolean[] getServed() {
		return served;
	}

	public final int getRoleId() {
		return roleId;
	}

	public final FrameAnimation getFaceAnimation() {
		return faceAnimation;
	}

	public final int getEarned() {
		return earned;
	}

	public final int getReward() {
		return reward;
	}

	/**
	 * Only one listener is kept, and endOrder passes this customer to it each time an order ends.
	 */
	public final void setListener(Listener<Customer> listener) {
		this.listener = listener;
	}

	/**
	 * Clamps the index into 0..3, so setFrame(7) shows mood 3, then swaps which face image is
	 * visible. Static roles attach one animation on the first call and keep it. The other roles
	 * replace the animation with the one for the new mood, place it and restart it.
	 */
	public final void setFrame(int frame) {
		if (frame < 0) {
			frame = 0;
		}
		if (frame >= faceImages.length) {
			frame = faceImages.length - 1;
		}

		// Hides the old mood's image before frame changes. On the first call both indices are 0,
		// so image 0 ends up visible.
		this.faceImages[this.frame].setVisible(false);
		this.frame = frame;
		this.faceImages[this.frame].setVisible(true);

		if (animations.isStatic) { // 非动态人脸面板
			if (faceAnimation == null) {
				faceAnimation = animations.animations[0];
				addActor(faceAnimation);
				faceAnimation.setPosition(facePositions[roleId - 1][0],
						facePositions[roleId - 1][1]);
				faceAnimation.restart();
			}
		} else {
			if (faceAnimation != null) {
				faceAnimation.remove();
			}
			faceAnimation = animations.animations[frame];
			addActor(faceAnimation);
			// A two-value row is shared by all moods; longer rows hold one pair per mood, starting
			// at index frame * 2.
			if (facePositions[roleId - 1].length == 2) {
				faceAnimation.setPosition(facePositions[roleId - 1][0],
						facePositions[roleId - 1][1]);
			} else {
				faceAnimation.setPosition(facePositions[roleId - 1][frame << 1],
						facePositions[roleId - 1][(frame << 1) + 1]);
			}
			faceAnimation.restart();
		}

		// Patience can fall back after a serve, and act then lowers the mood; the flags keep a
		// later return to mood 2 or 3 from replaying the sigh.
		if (this.frame == 2 && !playedSigh1) { // 略显不耐烦
			playedSigh1 = true;
			AudioManager.playAssetSound(android.support.graphics.drawable.GameUtils.Helper.format(
					"mfx/sigh/custom_%d_1.mp3", roleId));
		} else if (this.frame == 3 && !playedSigh2) { // 完全不耐烦
			playedSigh2 = true;
			AudioManager.playAssetSound(android.support.graphics.drawable.GameUtils.Helper.format(
					"mfx/sigh/custom_%d_2.mp3", roleId));
		}
	}

	/**
	 * Starts a new order. itemIds and foodActors must have the same length, because onDrop indexes
	 * served with foodActors' positions. The method resets patience and frame, pops the plate in
	 * from scale 0 to 1 over 0.2 s, and adds the patience bar and the order piles to the plate.
	 */
	public final void setOrder(int[] itemIds, FoodPile[] foodActors) {
		this.itemIds = itemIds;
		this.foodActors = foodActors;
		this.served = new boolean[itemIds.length];
		patience = 0f;
		frame = 0;

		addActor(this.plate);
		Image dishModel = UiFactory.newImage("dialog/common/shiwu-diban.png");
		this.plate.addActor(dishModel);
		this.plate.setSize(dishModel.getWidth(), dishModel.getHeight());
		// The plate scales about this point, both when it pops in here and when endOrder shrinks
		// it.
		this.plate.setOrigin(5, 40);
		// Puts the plate 85 px in from the customer's right edge and 250 px below its top.
		this.plate.setPosition((getWidth() - 85),
				(this.getHeight() - 180 - 100 + 30));
		this.plate.setScale(0f);
		this.plate.addAction(Actions.scaleTo(1f, 1f, 0.2f));
		AudioManager.playAssetSound("mfx/gst_01.mp3");

		Image bg = UiFactory.newImage("dialog/common/naixinzhi-di.png");
		this.plate.addActor(bg);
		bg.setPosition(30, this.plate.getHeight() / 2f, Align.left);

		final HpBar bar = new HpBar(
				UiFactory.getRegion("dialog/common/naixinzhi.png"),
				HpBar.BarType.Vertical);
		this.plate.addActor(bar);
		UiFactory.alignCenterOf(bar, bg);

		bar.addAction(new Action() {
			@Override
			public boolean act(float delta) {

				// The bar shows remaining patience: patience 15 of waitTimeBonus 60 fills it to 0.75.
				// The action ends once patience passes waitTimeBonus.
				float rate = patience / GameData.waitTimeBonus;
				if (rate > 1f) {
					return true;
				} else {
					bar.animateTo(1f - rate);
				}
				return false;
			}
		});
		// Piles are centred in the part of the plate to the right of its first 38 px and spaced
		// evenly upward. With a plate height of 300 and two items, sy is 100 and the piles sit at
		// y 100 and 200.
		float startX = 38f + (this.plate.getWidth() - 38) / 2, sy = dishModel
				.getHeight() / (this.itemIds.length + 1);
		// Adding piles from last to first makes the lower-index piles draw over the higher ones.
		for (int i = this.foodActors.length - 1; i >= 0; i--) {
			this.plate.addActor(this.foodActors[i]);
			this.foodActors[i].setPosition(startX, i * sy + sy, Align.center);
			// Lowers the pile by half of the amount its top reaches above its height, so a tall
			// pile stays centred on its slot.
			this.foodActors[i].moveBy(0, -(this.foodActors[i].getTopHeight() - this.foodActors[i]
					.getHeight()) / 2f);

			this.foodActors[i].setOrigin(Align.center);
			this.foodActors[i].setScale(0.75f);
			// Runs the pile's own actions forward by two seconds in one step.
			this.foodActors[i].act(2f);

			// In shop type 3, every pile except recipe 301 is shrunk further, to 0.6.
			if (GameData.shopType == 3
					&& this.foodActors[i].getRecipeId() != 301) {
				this.foodActors[i].setScale(0.6f);
			}
		}
	}

	@Override
	public final boolean accepts(Object object) {
		return object instanceof FoodPile;
	}

	/**
	 * Fills the first unserved slot whose recipe matches the dropped pile, so two identical items
	 * fill two slots in turn; a pile that matches nothing returns false. Drops are refused while
	 * this group is running any action, and a special FoodPlate also needs a topping in state 1.
	 * On success the pile leaves its parent and a check image is placed beside the order pile.
	 */
	@Override
	public final boolean onDrop(Object object, float stageX, float stageY) {
		if (hasActions()) {
			return false;
		}

		FoodPile pile = (FoodPile) object;
		for (int i = 0; i < itemIds.length; i++) {
			if (pile.getRecipeId() == itemIds[i] && !served[i]) {
				if (pile instanceof FoodPlate) {
					FoodPlate dish = (FoodPlate) pile;
					if (dish.getSpecial()) {
						ProgressFoodItem item = dish.getTopping();
						if (item == null || item.getState() != 1) {
							return false;
						}
					}
				}

				// The sale is recorded only once the pile has passed every check above.
				AchieveRecordType.recordSellFoodCount(pile.getRecipeId(), 1);

				pile.remove();
				served[i] = true;
				Image check = UiFactory.newImage("dialog/common/yilingqu.png");
				FoodPile order = foodActors[i];
				order.getParent().addActor(check);
				check.setOrigin(Align.center);
				check.setSize(30, 30);
				check.setPosition(order.getX() + order.getWidth() / 2f + 20,
						order.getY() + order.getHeight() / 2f - 10, Align.center);

				// while items are still pending, each served one restores some patience
				if (served.length > 1) {
					int count = 0;
					for (boolean b : served) {
						if (b) {
							count++;
						}
					}
					// count includes the item just served, so the last item of an order never
					// gives patience back. With three items and patience 10, the first two serves
					// leave 7 and then 4.
					if (count < served.length) {
						patience -= 3f;
						if (patience < 0f) {
							patience = 0f;
						}
					}
				}

				// earned adds up the values of the order piles in foodActors for every served
				// slot, not the dropped pile's value, and it is updated on every drop, not only
				// the last one.
				boolean allPlaced = true;
				int sum = 0;
				for (int j = 0; j < foodActors.length; j++) {
					if (!served[j]) {
						allPlaced = false;
					} else {
						sum += foodActors[j].getTotalValue();
					}
				}
				earned = sum;
				if (allPlaced) {
					reward = 0;
					// The full reward is given below firstThreshold, half rounded up below
					// secondThreshold (capacityBonus 5 gives 3), and none otherwise.
					if (patience < secondThreshold) {
						if (patience < firstThreshold) {
							reward = GameData.capacityBonus;
						} else {
							reward = (int) Math.ceil(GameData.capacityBonus / 2f);
						}
					} else {
						reward = 0;
					}
					// Clearing itemIds stops act from advancing patience; endOrder clears it
					// again.
					itemIds = null;
					endOrder();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Hover feedback is not used, so both drag callbacks do nothing.
	 */
	@Override
	public final void onDragOver(Object object, float stageX, float stageY) {
	}

	@Override
	public final void onDragExit(Object object) {
	}

	/**
	 * Runs this group's and its children's actions through super.act, then checks patience against
	 * the thresholds from the highest down, so only the highest one reached counts. With
	 * thresholds 20, 40 and 50 and waitTimeBonus 60, patience 45 gives mood 2 and patience 61 ends
	 * the order. setFrame is called only when the mood changes.
	 */
	@Override
	public final void act(float delta) {
		super.act(delta);

		// Patience only advances while an order is open. Once it passes waitTimeBonus the order ends
		// unfinished, and reward is not set on that path.
		if (itemIds != null) {
			patience += delta;
			if (patience > GameData.waitTimeBonus) {
				endOrder();
			} else if (patience >= thirdThreshold) {
				if (frame != 3) {
					setFrame(3);
				}
			} else if (patience >= secondThreshold) {
				if (frame != 2) {
					setFrame(2);
				}
			} else if (patience >= firstThreshold) {
				if (frame != 1) {
					setFrame(1);
				}
			} else if (patience < firstThreshold && frame != 0) {
				setFrame(0);
			}
		}
	}

	/**
	 * Ends the order whether it was finished or timed out. It clears itemIds so act stops
	 * counting, then waits 0.3 s, shrinks the plate to nothing over 0.2 s and hides it. The
	 * listener is called at once, before that animation plays, and reads earned and reward as they
	 * stand.
	 */
	private void endOrder() {
		itemIds = null;
		plate.setOrigin(5, 40);
		plate.addAction(Actions.sequence(
				Actions.delay(0.3f),
				Actions.scaleTo(0f, 0f, 0.2f),
				Actions.visible(false)
				));
		if (listener != null) {
			listener.onEvent(this);
		}
	}

	/**
	 * Builds the drop area in the coordinates of the parent's parent. The corners come from the
	 * customer's position in its parent, shifted 50 px right on both sides and 50 px up at the
	 * bottom, and then go through the parent's transform. The customer must have a parent.
	 */
	@Override
	public final Quadrangle getQuad() {
		tempPoint.set(getX() + 50, getY() + 50);
		Group parent = getParent();
		parent.localToParentCoordinates(tempPoint);
		float x1 = tempPoint.x, y1 = tempPoint.y;

		tempPoint.set(getX() + 50 + getWidth(), getY() + getHeight());
		parent.localToParentCoordinates(tempPoint);
		float x2 = tempPoint.x, y2 = tempPoint.y;

		bounds.setBottomLeft(x1, y1);
		bounds.setBottomRight(x2, y1);
		bounds.setTopLeft(x1, y2);
		bounds.setTopRight(x2, y2);
		return bounds;
	}

	/**
	 * Loads one role's face frames into a single animation or four per-mood animations, with
	 * isStatic telling which. Roles 1, 5 and 11 ignore the flag and counts passed in. Each
	 * animation plays once, hides, waits a random 1 to 2 s, then shows itself and restarts.
	 */
	public final class FaceAnimations {
		/**
		 * Length 1 when isStatic, otherwise 4, one per mood index.
		 */
		FrameAnimation[] animations;
		boolean isStatic;

		public FaceAnimations(final int roleId, boolean isStatic,
				int... frameToSplit) {
			this.isStatic = isStatic;
			Array<TextureRegion> frames = new Array<TextureRegion>();
			// Roles 1 and 5: moods 0, 1 and 3 use the same eleven frames, and mood 2 uses its own
			// eleven from a subfolder.
			if (roleId == 1 || roleId == 5) {
				this.isStatic = false;
				animations = new FrameAnimation[4];
				for (int i = 0; i < 4; i++) {
					frames.clear();
					for (int j = 1; j <= 11; j++) {
						frames.add(UiFactory.getRegion(android.support.graphics.drawable.GameUtils.Helper.format(
								"dialog/role_face/%d/%d-%d.png", roleId,
								roleId, j)));
					}
					animations[i] = new FrameAnimation(frames, 0.1f);
				}
				frames.clear();

				for (int i = 1; i <= 11; i++) {
					frames.add(UiFactory.getRegion(android.support.graphics.drawable.GameUtils.Helper.format(
							"dialog/role_face/%d/3/%dc-%d.png", roleId, roleId,
							i)));
				}
				animations[2] = new FrameAnimation(frames, 0.1f);
			} else if (roleId == 11) {
				this.isStatic = false;
				animations = new FrameAnimation[4];
				for (int i = 0; i < 3; i++) {
					frames.clear();
					for (int j = 1; j <= 5; j++) {
						frames.add(UiFactory.getRegion(android.support.graphics.drawable.GameUtils.Helper.format(
								"dialog/role_face/%d/%d-%d.png", roleId,
								roleId, j)));
					}
					animations[i] = new FrameAnimation(frames, 0.1f);
				}
				frames.clear();

				for (int j = 6; j <= 9; j++) {
					frames.add(UiFactory.getRegion(android.support.graphics.drawable.GameUtils.Helper.format(
							"dialog/role_face/%d/%d-%d.png", roleId, roleId, j)));
				}
				animations[3] = new FrameAnimation(frames, 0.1f);
			} else if (isStatic) {
				animations = new FrameAnimation[1];
				for (int i = 1; i <= frameToSplit[0]; i++) {
					frames.add(UiFactory.getRegion(android.support.graphics.drawable.GameUtils.Helper.format(
							"dialog/role_face/%d/%d-%d.png", roleId, roleId, i)));
				}
				animations[0] = new FrameAnimation(frames, 0.1f);
			} else {
				animations = new FrameAnimation[4];
				for (int i = 0; i < animations.length; i++) {
					// A single count applies to every mood; otherwise there must be four counts,
					// one per mood, as role 14 passes.
					int frameCount = (frameToSplit.length == 1) ? frameToSplit[0]
							: frameToSplit[i];

					frames.clear();
					for (int j = 1; j <= frameCount; j++) {
						frames.add(UiFactory.getRegion(android.support.graphics.drawable.GameUtils.Helper.format(
								"dialog/role_face/%d/%d-%d/%d.png", roleId,
								roleId, i + 1, j)));
					}
					animations[i] = new FrameAnimation(frames, 0.1f);
				}
			}

			// Animations must not loop or remove themselves, because the finish listener below
			// replays them in place.
			for (int i = 0; i < animations.length; i++) {
				FrameAnimation anim = animations[i];
				anim.setLoop(false);
				anim.setRemoveOnFinish(false);
				// when an animation ends, hide it and replay it after a random pause
				anim.setFinishListener(new Listener<FrameAnimation>() {
					@Override
					public void onEvent(FrameAnimation finished) {
						finished.setVisible(false);
						final FrameAnimation anim = finished;
						anim.addAction(Actions.sequence(Actions.delay(
								RandomUtil.nextFloat(1f, 2f),
								new CallAction(anim) {
									@Override
									public void call() {
										FrameAnimation target = ((FrameAnimation) this.target);
										target.setVisible(true);
										// Drops the delay sequence that made this call, so each
										// finish leaves only one replay pending.
										target.clearActions();
										target.restart();
									}
								})));
					}
				});
			}
		}
	}
}
