/*
 * Keeps dishes in a row of up to three slots, one more for each level, and animates each into
 * place with a smoke effect and a highlight. A drop is taken only for an uncooked
 * CookableIngredient of type 3 or 4 that lands on an empty slot in range. pickUp lifts a dish that
 * canSplit, removes its effect and turns off its highlight while leaving it in the array. The drag
 * system then calls returnActor to put it back at selectedIndex or onDropped to free the slot.
 */
package com.fenvirix.cm.shop.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.kitchen.plate.ingredient.CookableIngredient;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.render.UiFactory;

public final class WrapPan extends QuadGroup implements Container, DropTarget {

	public static final String[] panImages = { "dialog/shop1/baowenpan1.png",
			"dialog/shop1/baowenpan2.png", "dialog/shop1/baowenpan3.png" };

	private CookableIngredient[] dishes;
	private int selectedIndex;
	FrameAnimation[] effects;

	private int slotLimit;
	private Vector2[] slotOffsets = {
			new Vector2(58, 47),
			new Vector2(163, 47),
			new Vector2(264, 47)
	};

	public WrapPan(int level) {
		slotLimit = level;
		Image bg = UiFactory.newImage(panImages[level]);
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
		// Level 0 to 2 gives one to three slots, and slotLimit is the last valid index.
		dishes = new CookableIngredient[level + 1];
		effects = new FrameAnimation[dishes.length];
		for (int i = 0; i < effects.length; ++i) {
			FrameAnimation effect = UiFactory.newAnimationRow("dialog/shop1/baowen-yantexiao.png", 6, 5, 80 / 1000f);
			effects[i] = effect;
			effect.setLoop(true);
			// Effects loop and persist, so each is reused across placements and leaves the group
			// only through the removeActor in pickUp.
			effect.setRemoveOnFinish(false);
		}
	}

	@Override
	public void onDragOver(Object actor, float localX, float localY) { }


	/**
	 * Returns the live array, so null entries mark empty slots and callers see later changes.
	 */
	public CookableIngredient[] getDishes() {
		return dishes;
	}

	private int slotAt(float x) {
		// Only x matters, with the width cut into thirds; for a pan 330 wide at x 0, the point x =
		// 200 falls in slot 1.
		float slotWidth = getWidth() / 3;

		return x < getX() + slotWidth ? 0 :
			   x < getX() + slotWidth * 2 ? 1 : 2;
	}

	private void arrangeDish(final int index, CookableIngredient dish) {
		addActor(dish);
		dish.clearActions();
		// Converts the dish from the parent's coordinates to local ones before animating.
		dish.moveBy(-getX(), -getY());
		dish.addAction(sequence(
				moveToAligned(slotOffsets[index].x, slotOffsets[index].y, Align.center, .1f, Interpolation.circleOut),
				scaleTo(1.1f, 1, .1f, Interpolation.circleIn),
				scaleTo(1, 1, .1f, Interpolation.circleOut),
				new CallAction(index) {
					@Override
					public void call() {
						int index = (Integer) target;
						FrameAnimation effect = effects[index];
						addActor(effect);
						UiFactory.alignCenterOf(effect, actor);
						effect.moveBy(0, 24);
						effect.clearActions();
						// Resetting alpha to zero makes every placement fade the effect in the
						// same way.
						effect.getColor().a = 0;
						effect.addAction(Actions.fadeIn(.2f));
						((CookableIngredient) actor).setHighlighted(true);
					}
				}
		));
	}

	/**
	 * @return true if dish is placed
	 */
	@Override
	public boolean onDrop(Object obj, float localX, float localY) {
		FoodActor dish = (FoodActor) obj;
		int index = slotAt(localX);

		// Slots beyond slotLimit, taken slots and types other than 3 and 4 are all refused.
		if (index <= slotLimit && dishes[index] == null &&
				(dish.getType() == 3 || dish.getType() == 4)) {
			// add to dishes
			dishes[index] = (CookableIngredient) dish;
			// add to holder
			arrangeDish(index, dishes[index]);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Object pickUp(float localX, float localY) {
		// check a dish at the grab point
		int index = slotAt(localX);
		if (index <= slotLimit && dishes[index] != null) {
			CookableIngredient dish = dishes[index];
			if (dish != null && dish.canSplit()) {
				// array and dish properties
				selectedIndex = index;
				effects[index].addAction(sequence(fadeOut(.2f), Actions.removeActor()));
				dish.clearActions();
				// Converts back to the parent's coordinates for the drag; the array entry stays
				// until onDropped clears it.
				dish.moveBy(getX(), getY());
				dish.setHighlighted(false);
				return dish;
			}
		}

		return null;
	}

	@Override
	public void returnActor(Object obj, float localX, float localY) {
		FoodActor dish = (FoodActor) obj;
		dishes[selectedIndex] = (CookableIngredient) dish;
		arrangeDish(selectedIndex, dishes[selectedIndex]);
	}

	@Override
	public void onDropped() {
		dishes[selectedIndex] = null;
	}

	@Override
	public void onDragExit(Object obj) {}

	@Override
	public boolean accepts(Object actor) {
		return actor != null && actor instanceof CookableIngredient && !((CookableIngredient) actor).isCooked();
	}
}
