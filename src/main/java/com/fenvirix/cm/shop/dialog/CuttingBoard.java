/*
 * Holds up to four food stacks on a board, and the level passed in picks both the image and the
 * number of usable quadrant slots. Food comes in through addFood, which fills the first empty
 * slot, or as a dragged FoodActor dropped onto an occupied slot, which merges it into that stack.
 * pickUp records the slot in selectedIndex and hands the stack out while it stays in the array.
 * The drag system then calls returnActor to put it back or onDropped to free the slot. heldItem
 * remembers which stack shows a pending drop so it can be cleared.
 */
package com.fenvirix.cm.shop.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.game.ui.food.FoodStack;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.render.UiFactory;

public final class CuttingBoard extends QuadGroup implements Container, DropTarget {

	public static final String[] ingredientImages = { "dialog/shop1/caozuotai1.png",
			"dialog/shop1/caozuotai2.png", "dialog/shop1/caozuotai3.png",
			"dialog/shop1/caozuotai4.png" };

	/** highest usable slot index on the cutting board */
	private int slotLimit;
	private FoodStack[] slots;
	private int selectedIndex;
	private FoodPile heldItem;
	private Image background;

	private Vector2[] slotOffsets = new Vector2[] {
			new Vector2(70, 54),
			new Vector2(162, 54),
			new Vector2(80, 116),
			new Vector2(164, 116)
	};

	public CuttingBoard(int level) {
		background = UiFactory.newImage(ingredientImages[level]);
		addActor(background);
		slotLimit = level;
		setSize(background.getWidth(), background.getHeight());
		// Level n gives n + 1 slots, so slotLimit is the last valid index; lookups check index <=
		// slotLimit before touching the array.
		slots = new FoodStack[slotLimit + 1];
	}

	/**
	 * True only when every slot from 0 to slotLimit holds a stack.
	 */
	public boolean isFull() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return false;
			}
		}
		return true;
	}

	public FoodStack[] getSlots() {
		return slots;
	}

	public boolean addFood(FoodStack food) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = food;
				// Centers the stack on its slot in the parent's coordinates; arrangeFood converts
				// this to local coordinates, so the move starts at the slot and mostly the scale
				// animates.
				food.setPosition(slotOffsets[i].x + getX(), slotOffsets[i].y + getY(), Align.center);
				arrangeFood(i, food);
				return true;
			}
		}
		return false;
	}

	private void arrangeFood(int index, Actor actor) {
		addActor(actor);
		actor.clearActions();
		actor.setPosition(actor.getX() - getX(), actor.getY() - getY());
		actor.setOrigin(Align.center);
		// Slots 2 and 3 are the upper quadrants (see slotAt), where stacks shrink to 95 percent.
		float scale = index > 1 ? .95f : 1;
		// reorder z positions so that lower slot indices are drawn on top
		for (int i = slots.length - 1; i >= 0; i--) {
			Actor f = slots[i];
			if (f != null) {
				// With four slots, slot 0 gets z index 4 and slot 3 gets 1.
				f.setZIndex(slots.length - i);
			}
		}
		actor.addAction(sequence(
				parallel(
						moveToAligned(slotOffsets[index].x, slotOffsets[index].y, Align.center, .1f),
						scaleTo(scale, scale, .1f)
				)));
	}

	/**
	 * @param x
	 *            x value in the parent's coordinates
	 * @param y
	 *            y value in the parent's coordinates
	 *
	 * @return index of the quadrant at the point position
	 */
	private int slotAt(float x, float y) {
		// For a board at (0, 0), the point (130, 90) is neither left nor lower, so it maps to
		// quadrant 3.
		boolean left = x < getX() + 121;
		boolean lower = y < getY() + 82;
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

	@Override
	public Object pickUp(float localX, float localY) {
		int index = slotAt(localX, localY);
		// On level 1, a press in quadrant 3 returns null because 3 > 1.
		if (index <= slotLimit && slots[index] != null) {
			selectedIndex = index;
			FoodStack item = slots[index];
			item.clearActions();
			item.addAction(scaleTo(1f, 1f, .1f));
			item.setPosition(item.getX() + getX(), item.getY() + getY());
			return item;
		} else {
			return null;
		}
	}

	@Override
	public void returnActor(Object actor, float localX, float localY) {
		FoodStack item = (FoodStack) actor;
		arrangeFood(selectedIndex, item);
	}

	@Override
	public void onDropped() {
		slots[selectedIndex] = null;
	}

	@Override
	public void onDragExit(Object actor) {

		if (heldItem != null) {
			heldItem.clearPending();
			heldItem = null;
		}
	}

	@Override
	public boolean onDrop(Object actor, float localX, float localY) {
		FoodActor item = (FoodActor) actor;
		int index = slotAt(localX, localY);
		// A drop only merges into an existing stack: an empty slot refuses it, and the stack's own
		// addFood decides whether the food fits.
		if (index <= slotLimit && slots[index] != null && slots[index].addFood(item)) {
			return true;
		}
		return false;
	}

	@Override
	public void onDragOver(Object actor, float localX, float localY) {
		FoodActor item = (FoodActor) actor;
		int index = slotAt(localX, localY);
		if (index <= slotLimit && slots[index] != null) {
			// Only one stack shows a pending item at a time; the previous one is cleared when the
			// pointer reaches another quadrant.
			slots[index].setPending(item);
			if (heldItem != null && heldItem != slots[index]) {
				heldItem.clearPending();
			}
			heldItem = slots[index];
		}
	}

	@Override
	public boolean accepts(Object actor) {
		return actor instanceof FoodActor;
	}
}
