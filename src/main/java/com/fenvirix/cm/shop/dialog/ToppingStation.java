/*
 * Holds plates in up to four quadrant slots of a work surface; the level picks the background and
 * unlocks level plus two slots. Mergeable foods dropped on a free slot start a new plate there, or
 * are added to the plate already present. A plate picked up stays in items while selectedSlot
 * records its slot. After a drop, onDropped clears that entry; otherwise returnActor slides the
 * plate back to its slot and restores the stacking order.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.Plate;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.render.UiFactory;

public final class ToppingStation extends QuadGroup implements Container, DropTarget {

    /**
     * Indexed by level, so the level must be 0 to 2.
     */
    public static final String[] backgroundPaths = new String[] {
            "dialog/shop3/caozuotai2.png",
            "dialog/shop3/caozuotai3.png",
            "dialog/shop3/caozuotai4.png",
    };

    private Image background;
    /**
     * Centre points for slots 0 to 3 in local coordinates, bottom row first.
     */
    private Vector2[] slotPositions = new Vector2[] {
            new Vector2(108, 64), new Vector2(276, 64),
            new Vector2(132, 132), new Vector2(285, 132),
    };
    /**
     * Length is level + 2: level 0 has slots 0 and 1 only, and level 2 has all four.
     */
    private Plate[] items;
    private int level;
    private int selectedSlot;

    public Plate[] getItems() {
        return items;
    }

    // quadrants: 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right
    private int slotAt(float px, float py) {
        // Takes parent coordinates. A point 100 right and 50 above the station's origin is left
        // and bottom, giving index 3 and so slot 0.
        int index = 0;
        if (px < getX() + 198) index += 1;
        if (py < getY() + 93) index += 2;
        return 3 - index;
    }

    @Override
    public Object pickUp(float px, float py) {
        int slotIndex = slotAt(px, py);
        // Any index beyond level + 1 is also beyond the items array, so this check keeps the
        // lookup in range.
        if (slotIndex > level + 1) {
            // slot is locked
            return null;
        }
        Plate plate = items[slotIndex];
        if (plate == null) {
            return null;
        }
        selectedSlot = slotIndex;
        // The background is shown during the drag, and returnActor hides it again.
        plate.showBackground();
        plate.clearActions();
        plate.addAction(Actions.scaleTo(1, 1, 0.1f));
        // Moved into parent coordinates for the drag, and returnActor subtracts the same offset.
        // The plate stays in items until onDropped runs after a drop.
        plate.setPosition(plate.getX() + getX(), plate.getY() + getY());
        return plate;
    }

    @Override
    public void onDropped() {
        // Only the slot of the last pickUp is cleared, so each drop must follow its own pickUp.
        items[selectedSlot] = null;
    }

    @Override
    public void returnActor(Object item, float px, float py) {
        Plate plate = (Plate) item;
        // place back
        int slotIndex = selectedSlot;
        addActor(plate);
        plate.clearActions();
        // Subtracts the station offset that pickUp added, back into local coordinates.
        plate.setPosition(plate.getX() - getX(), plate.getY() - getY());
        plate.setOrigin(Align.center);
        // Top-row plates sit at 0.95 scale; pickUp restores 1 while dragging.
        float s = slotIndex > 1 ? 0.95f : 1.0f;
        // z-index
        for (int i = items.length - 1; i >=0; i--) {
            Actor a = items[i];
            if (a != null) {
                // Lower slot indices get higher z: with four plates, slot 0 gets 4 and slot 3 gets
                // 1, so bottom-row plates draw over top-row ones.
                a.setZIndex(items.length - i);
            }
        }
        plate.addAction(Actions.sequence(
                Actions.parallel(Actions.moveToAligned(slotPositions[slotIndex].x, slotPositions[slotIndex].y, Align.center, 0.1f),
                Actions.scaleTo(s, s, 0.1f))));
        plate.hideBackground();
    }

    @Override
    public boolean accepts(Object item) {
        return item instanceof FoodActor;
    }

    @Override
    public boolean onDrop(Object item, float px, float py) {
        FoodActor source = (FoodActor) item;

        // Foods that cannot merge are refused even though accepts lets every FoodActor in.
        if (source.canMerge()) {
            int slotIndex = slotAt(px, py);
            if (slotIndex > level + 1) {
                // slot is locked
                return false;
            }
            if (items[slotIndex] != null) {
                if (items[slotIndex].addFood(source)) {
                    return true;
                }
            }
            else {
                // A new plate joins the station only when it takes the food, so a refused food
                // leaves the slot empty.
                Plate plate = new Plate();
                plate.hideBackground();
                if (plate.addFood(source)) {
                    items[slotIndex] = plate;
                    addActor(plate);
                    plate.setPosition(slotPositions[slotIndex].x, slotPositions[slotIndex].y, Align.center);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDragExit(Object item) {

    }

    @Override
    public void onDragOver(Object item, float px, float py) {

    }

    public ToppingStation(int level) {
        background = UiFactory.newImage(backgroundPaths[level]);
        addActor(background);
        this.level = level;
        setSize(background.getWidth(), background.getHeight());
        items = new Plate[level + 2];
    }

}
