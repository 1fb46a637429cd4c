/*
 * Cooks up to four dishes on a pan whose image and slot count depend on the level, with a progress
 * bar and fire and smoke animations for each slot. A dish enters through addDish or by being
 * dropped onto an empty quadrant, and only when its type is 3 or 4. arrangeDish then lands the
 * dish and attaches the effects once the animation ends. act reads each placed dish's cook time
 * every frame and fills its bar, switching to a second bar image past GameData.cookTime. pickUp
 * hands a dish out but leaves it in the array, and the drag system then calls returnActor or
 * onDropped.
 */
package com.fenvirix.cm.shop.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.kitchen.plate.ingredient.CookableIngredient;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.render.UiFactory;

public final class FryingPan extends QuadGroup implements Container, DropTarget {

	public static final String[] panImages = { "dialog/shop1/jianpan1.png",
			"dialog/shop1/jianpan2.png", "dialog/shop1/jianpan3.png",
			"dialog/shop1/jianpan4.png" };

	/** highest usable slot index in the frying pan */
	private int slotLimit;
	private CookableIngredient[] dishes;
	private HpBar[] progressBars;
	private int selectedIndex;
	/**
	 * One animation of each kind per slot, created in the constructor and reattached by
	 * arrangeDish each time a dish lands.
	 */
	FrameAnimation[] fireEffects, smokeEffects;

	private static Vector2[] slotOffsets = new Vector2[] {
			new Vector2(64, 69),
			new Vector2(166, 69),
			new Vector2(59, 136),
			new Vector2(153, 136)
	};

	public FryingPan(int level) {
		Image bg = UiFactory.newImage(panImages[level]);
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());

		slotLimit = level;
		dishes = new CookableIngredient[slotLimit + 1];
		fireEffects = new FrameAnimation[dishes.length];
		smokeEffects = new FrameAnimation[dishes.length];
		progressBars = new HpBar[dishes.length];
		burning = new boolean[progressBars.length];

		for (int i = 0; i < dishes.length; ++i) {
			// fire effects
			FrameAnimation fire = UiFactory.newAnimationRow("dialog/shop1/jiagongtai-diantexiao.png", 3, 2, 50 / 1000f);
			fireEffects[i] = fire;
			fire.setLoop(true);
			// Slots 2 and 3 form the upper row, where dishes sit at 85 percent, so their effects
			// shrink to match.
			if (i > 1) {
				fire.setOrigin(Align.center);
				fire.setScale(.8f);
			}

			FrameAnimation smoke = UiFactory.newAnimationRow("dialog/shop1/jiaongtai-yantexiao.png", 7, 6, 100 / 1000f);
			smokeEffects[i] = smoke;
			smoke.setLoop(true);
			if (i > 1) {
				smoke.setOrigin(Align.center);
				smoke.setScale(.8f);
			}

			// progress bars
			HpBar progressBar = new HpBar(
									UiFactory.getRegion(
										String.format("dialog/shop1/jindutiao%d.png", i + 1)
									), HpBar.BarType.Vertical);
			// Each bar starts empty, and act shows it only while a cooking dish occupies its slot.
			progressBar.setTimeScale(0);
			progressBars[i] = progressBar;
			addActor(progressBar);

			switch (i) {
				case 0:
					progressBar.setPosition(8, 37);
					break;
				case 1:
					progressBar.setPosition(109, 38);
					break;
				case 2:
					progressBar.setPosition(6, 111);
					break;
				case 3:
					progressBar.setPosition(100, 109);
					break;
				default:
					break;
			}

			progressBar.setValue(0, true);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < progressBars.length; ++i) {
			// The dragging flag is set while a dish rests in the pan and is cleared by pickUp, so
			// a lifted dish hides its bar.
			if (dishes[i] != null && dishes[i].getDragging() && !dishes[i].isCooked()) {
				progressBars[i].setVisible(true);
				float time = dishes[i].getCookTime();
				if (time < GameData.cookTime) {
					// burning records which region the bar shows, so the region is swapped only
					// when a dish crosses between the two phases.
					if (burning[i]) {
						progressBars[i].setRegion(UiFactory.getRegion(
							String.format("dialog/shop1/jindutiao%d.png", i + 1)
						));
						burning[i] = false;
					}

					progressBars[i].setValue(time / GameData.cookTime, true);
				} else {
					// Past cookTime the bar measures burn progress; with a cookTime of 10 and a
					// burnTime of 5, a time of 12 fills it to (12 - 10) / 5 = 0.4.
					time -= GameData.cookTime;
					if (!burning[i]) {
						progressBars[i].setRegion(UiFactory.getRegion(
							String.format("dialog/shop1/jindutiao%d-%d.png", i + 1, i + 1)
						));
						burning[i] = true;
					}
					progressBars[i].setValue(time / GameData.burnTime, true);
				}
			} else {
				progressBars[i].setVisible(false);
			}
		}
	}

	/** to check if frying spots are full */
	public boolean isFull() {
		for (int i = 0; i < dishes.length; ++i) {
			if (dishes[i] == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * puts the dish into the first free slot
	 * @param dish the dish added
	 * @return true if added
	 */
	public boolean addDish(FoodActor dish) {
		// Only types 3 and 4 are cast and stored; any other type returns false even when a slot is
		// free.
		if (dish.getType() == 3 || dish.getType() == 4) {
			for (int i = 0; i < dishes.length; ++i) {
				if (dishes[i] == null) {
					dishes[i] = (CookableIngredient) dish;
					dish.setDragging(true);
					arrangeDish(i, dish);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return true if the dish was placed
	 */
	@Override
	public boolean onDrop(Object obj, float localX, float localY) {
		FoodActor dish = (FoodActor) obj;
		int index = slotAt(localX, localY);
		// Unlike addDish, a drop targets the quadrant under the point and fails when that slot is
		// taken or lies beyond slotLimit.
		if (index <= slotLimit && dishes[index] == null) {
			boolean canPlace = dish.getType() == 3 ||
								dish.getType() == 4;
			if (canPlace) {
				addActor(dish);
				dishes[index] = (CookableIngredient) dish;
				dish.setDragging(true);
				arrangeDish(index, dish);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDragOver(Object obj, float localX, float localY) {
	}

	/**
	 * pick the dish at the point (x, y)
	 * @param localX x in the parent's coordinates
	 * @param localY y in the parent's coordinates
	 */
	@Override
	public Object pickUp(float localX, float localY) {
		int index = slotAt(localX, localY);
		if (index <= slotLimit && dishes[index] != null) {
			CookableIngredient dish = dishes[index];
			// Only a dish that reports canSplit can be lifted; otherwise the press returns null
			// and the dish stays put.
			if (dish != null && dish.canSplit()) {
				selectedIndex = index;
				dish.setScale(1);
				dish.setDragging(false);
				fireEffects[index].remove();
				// The fire goes at once, while the smoke fades over 0.2 seconds before leaving the
				// group.
				smokeEffects[index].addAction(sequence(fadeOut(.2f), Actions.removeActor()));
				dish.clearActions();
				dish.moveBy(getX(), getY());
				return dish;
			}
		}

		return null;
	}

	@Override
	public void returnActor(Object obj, float localX, float localY) {
		FoodActor dish = (FoodActor) obj;
		dishes[selectedIndex] = (CookableIngredient) dish;
		arrangeDish(selectedIndex, dish);
	}

	@Override
	public void onDropped() {
		dishes[selectedIndex] = null;
	}

	@Override
	public void onDragExit(Object obj) {
	}

	/**
	 * find the pressed region
	 * @param x x in the parent's coordinates
	 * @param y y in the parent's coordinates
	 * @return index of the quadrant at the point position
	 */
	private int slotAt(float x, float y) {
		// Quadrants split 112 right of and 105 above the pan's origin; slot 1 is the lower right,
		// 2 the upper left and 3 the upper right.
		boolean left = x < getX() + 112;
		boolean lower = y < getY() + 105;
		if (!left && !lower) {
			return 3;
		}
		if (!left) {
			return 1;
		}
		if (!lower) {
			return 2;
		}
		return 0;
	}

	private void arrangeDish(final int index, FoodActor dish) {
		addActor(dish);
		dish.clearActions();
		dish.moveBy(-getX(), -getY());
		dish.setOrigin(Align.center);
		final float scale = index > 1 ? .85f : 1;
		// The dish lands 40 above its slot while scaling, drops 40 over 0.2 seconds, then squashes
		// and settles, and only then does the callback attach fire and smoke.
		dish.addAction(sequence(
				parallel(
						moveToAligned(slotOffsets[index].x, slotOffsets[index].y + 40, Align.center, .1f, Interpolation.circleOut),
						scaleTo(scale, scale, .1f)
				),
				Actions.moveBy(0, -40, .2f, Interpolation.circleIn),
				scaleTo(scale + .1f, scale, .1f, Interpolation.circleIn),
				scaleTo(scale, scale, .1f, Interpolation.circleOut),
				new CallAction(index) {
					@Override
					public void call() {
						int index = (Integer) target;
						// place fire and smoke effects
						FrameAnimation fire = fireEffects[index];
						addActor(fire);
						UiFactory.alignCenterOf(fire, actor);
						// Inserting the fire at the dish's z index shifts the dish up by one, so
						// the fire draws just beneath it, while the smoke goes above all children.
						fire.setZIndex(actor.getZIndex());

						FrameAnimation smoke = smokeEffects[index];
						addActor(smoke);
						smoke.setZIndex(getChildren().size);
						smoke.clearActions();
						smoke.getColor().a = 0;
						smoke.addAction(Actions.fadeIn(.2f));
						UiFactory.alignCenterOf(smoke, actor);
						smoke.moveBy(0, 30);
						((FoodActor) actor).setDragging(true);
					}
				}
		));
	}

	private boolean[] burning;

	@Override
	public boolean accepts(Object actor) {
		return actor instanceof FoodActor;
	}

}
