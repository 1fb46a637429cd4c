/*
 * Holds special plates in two side-by-side compartments and lets foods be dropped onto the plates
 * already inside. The constructor reads how many compartments are open from config 10014 at the
 * current device level; open compartments get a door, closed ones a different image and no door,
 * and `placedItems` exists only when at least one is open. `onDrop` puts a special plate into an
 * empty compartment or adds a food to an occupied plate. `pickUp` lends out a plate and records
 * `selectedIndex`, which `returnActor` uses to put the plate back and `onDropped` uses to clear
 * the compartment.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodPlate;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;

public final class IceCabinet extends QuadGroup implements Container, DropTarget {
    private Image[] slotImages;
    private Image[] doorImages;
    private FoodPlate[] placedItems;
    /**
     * Bottom-centre target for a plate in each compartment, in cabinet-local coordinates.
     */
    private Vector2[] slotPositions;
    private int selectedIndex;

    public IceCabinet(int index) {
        slotImages = new Image[2];
        doorImages = new Image[2];
        slotPositions = new Vector2[]{new Vector2(68, 160), new Vector2(207, 160)};
        int count = ItemRegistry.get(ToolConfig.class, 10014).getCounts()[GameData.deviceLevels.get(10014)];

        for (int i = 0; i < slotImages.length; i++) {
            if (i < count) {
                slotImages[i] = UiFactory.newImage("dialog/shop2/binggui.png");
            } else {
                slotImages[i] = UiFactory.newImage("dialog/shop2/lendong-colse.png");
            }
            addActor(slotImages[i]);
            // Compartments sit side by side at multiples of their image width, and `setSize` uses
            // compartment 1 so the width covers both.
            slotImages[i].setPosition(slotImages[i].getWidth() * i, 0);

            Image door = UiFactory.newImage("dialog/shop2/binggui-dangban.png");
            addActor(door);
            // The door is centred 1 px left of the compartment's middle, with its bottom at y 146.
            door.setPosition(slotImages[i].getX() + slotImages[i].getWidth() / 2 - 1, 146, Align.bottom);
            doorImages[i] = door;
            if (i >= count) {
                door.setVisible(false);
            }
        }
        setSize(slotImages[1].getX() + slotImages[1].getWidth(), slotImages[1].getHeight());
        // With a count of 0 the array stays null, so `pickUp` returns null and `onDrop` refuses
        // everything.
        if (count > 0) {
            placedItems = new FoodPlate[count];
        }
    }

    @Override
    public final boolean accepts(Object item) {
        return item != null && (item instanceof FoodPlate || item instanceof FoodActor);
    }

    @Override
    public final Object pickUp(float x, float y) {
        x -= getX();
        y -= getY();
        // Left half of the cabinet gives compartment 0, right half gives 1.
        int index = slotIndexAt(x);

        FoodPlate result;
        if (placedItems != null && index < placedItems.length) {
            result = placedItems[index];
            if (result != null) {
                // Remembered so returnActor and onDropped act on the same slot.
                selectedIndex = index;
                result.clearActions();
                // The plate is shifted by the cabinet's position so its coordinates read in the
                // parent's space; `placeItemAt` subtracts the same offset when it is put back.
                result.moveBy(getX(), getY());
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public final boolean onDrop(Object item, float x, float y) {
        Actor actor = (Actor) item;
        if (placedItems != null) {
            x -= getX();
            y -= getY();
            int index = slotIndexAt(x);
            if (placedItems.length > index) {
                // A food goes in only when the compartment already holds a plate and that plate's
                // `addFood` accepts it.
                if (actor instanceof FoodActor && placedItems[index] != null) {
                    FoodActor food = (FoodActor) actor;
                    if (placedItems[index].addFood(food)) {
                        return true;
                    }
                } else if (actor instanceof FoodPlate) {
                    FoodPlate plate = (FoodPlate) actor;
                    // Only a plate whose `getSpecial()` is true is taken, and only into an empty
                    // compartment.
                    if (plate.getSpecial() && placedItems != null && index < placedItems.length && placedItems[index] == null) {
                        placedItems[index] = plate;
                        placeItemAt(index, placedItems[index]);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void returnActor(Object object, float x, float y) {
        // The array entry is still set during a drag, so putting the plate back only re-adds and
        // re-positions it.
        placeItemAt(selectedIndex, placedItems[selectedIndex]);
    }

    @Override
    public final void onDragExit(Object item) {
    }

    @Override
    public final void onDragOver(Object item, float x, float y) {
    }

    @Override
    public final void onDropped() {
        // Empties the compartment recorded by the last `pickUp`, since the plate now belongs to
        // the drop target.
        placedItems[selectedIndex] = null;
    }

    private int slotIndexAt(float x) {
        // For a width of 278, x 100 gives 0 and x 139 gives 1.
        return x < getWidth() / 2 ? 0 : 1;
    }

    private void placeItemAt(int index, FoodPlate plate) {
        addActor(plate);
        plate.clearActions();
        // Undoes the parent-space shift and slides the plate to its compartment over 0.1 s with a
        // circle-out ease.
        plate.moveBy(-getX(), -getY());
        plate.addAction(Actions.moveToAligned(slotPositions[index].x, slotPositions[index].y, Align.bottom, 0.1f, Interpolation.circleOut));

        // keep the doors drawn above the placed plates
        for (Image door : doorImages) {
            // Setting the z-index to the child count moves each door to the end of the child list.
            door.setZIndex(getChildren().size);
        }
    }
}
