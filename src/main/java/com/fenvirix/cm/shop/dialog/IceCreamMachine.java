/*
 * Runs a three-slot machine that is both a drag source and a drop target. Tapping an empty slot
 * takes a cup from the dispenser stack and places it as a new plate. Tapping a slot's panel starts
 * or stops that slot, and act advances each running slot's topping progress and drives the panel's
 * bar. A plate whose topping exists can be dragged out of a stopped slot: pickUp frees the slot
 * and records dragSourceIndex, and returnActor puts the plate back into that same slot. Foods
 * dropped on the machine either start a plate in an empty slot or go onto the plate already there,
 * and the iceCreams, slots, slotActors and slotHitAreas arrays are parallel, indexed by slot 0 to
 * 2.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.dialog.GreenShopPanel;
import com.fenvirix.game.ui.dialog.ItemStackPanel;
import com.fenvirix.game.ui.dialog.OrangeShopPanel;
import com.fenvirix.game.ui.dialog.PowderShopPanel;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodPlate;
import com.fenvirix.kitchen.plate.ingredient.CuipitongItem;
import com.fenvirix.kitchen.plate.ingredient.ProgressFoodItem;
import com.fenvirix.widgets.QuadGroup;
import com.fenvirix.widgets.SwitchableBar;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;

public final class IceCreamMachine extends QuadGroup implements Container, DropTarget {

    /**
     * Indexed by the machine index passed to the constructor; indices 1 and 2 share one path.
     */
    public static final String[] machineImagePaths = new String[] {
            "dialog/shop2/shengchanji1.png",
            "dialog/shop2/shengchanji2.png",
            "dialog/shop2/shengchanji2.png",
    };

    /**
     * Panels for slots 0 to 2, in constructor order green, orange, powder; a panel's enabled flag
     * marks its slot as running in act.
     */
    private SwitchableBar[] slots;
    /**
     * Bar animations created by each panel; pickUp shows and hides them, and act keeps each one
     * attached to its slot's plate as an effect.
     */
    private FrameAnimation[] slotActors;
    /**
     * Invisible 105 by 111 areas that slotAt tests; plates are placed bottom-centred on them.
     */
    private Actor[] slotHitAreas = new Actor[3];
    /**
     * Plate held by each slot, null when the slot is empty or its plate is being dragged out.
     */
    private FoodPlate[] iceCreams = new FoodPlate[3];
    /**
     * Drives progress while a topping is in state 0; baseCookTime, taken from the first config
     * entry, drives progress in state 1.
     */
    private float cookTime;
    private float baseCookTime;
    private Image machineImage;
    /**
     * Called after a cup is taken from the dispenser into a slot.
     */
    private Callback changeListener;
    /**
     * Adds one cup image to the dispenser each time it is called; handed out through
     * getRestockListener.
     */
    private Callback restockListener = new Callback() {
        @Override
        public void call() {
            dispenser.pushImage();
        }
    };
    private int machineIndex;
    /**
     * Stack of cup images; pickUp pops from it, and returnActor turns a returned CuipitongItem
     * back into an image.
     */
    ItemStackPanel dispenser;
    /**
     * Slot that the plate being dragged came from; returnActor puts it back there.
     */
    private int dragSourceIndex;
    @Override
    public Object pickUp(float px, float py) {
        // A plate is returned only from the hit-area path below; a tap on a panel toggles its slot
        // and returns null.
        int widgetIndex = -1;
        // Coordinates arrive in the parent's space; lx and ly are machine-local, and each panel is
        // then tested in its own local space.
        float lx = px - getX();
        float ly = py - getY();
        for (int i = 0; i < slots.length; i++) {
            Actor slot = slots[i];
            if (slot.hit(lx - slot.getX(), ly - slot.getY(), true) != null) {
                widgetIndex = i;
                break;
            }
        }
        // Panel tap on a slot holding a plate: a running slot is stopped only once its topping has
        // reached progress 1, and a stopped slot is started again.
        if (widgetIndex >= 0 && widgetIndex < iceCreams.length && iceCreams[widgetIndex] != null) {
            if (slots[widgetIndex].isEnabled()) {
                // !(p < 1) holds for p of 1 or more, so a topping at 1.0 or 1.4 stops the slot
                // while one at 0.7 leaves it running.
                if (iceCreams[widgetIndex].getTopping() != null && !(iceCreams[widgetIndex].getTopping().getProgress() < 1)) {
                    slots[widgetIndex].setEnabled(false);
                    slotActors[widgetIndex].clearActions();
                    // The constructor sets the origin to the centre, so scaling x to 0 collapses
                    // the bar toward its middle before it is hidden.
                    slotActors[widgetIndex].addAction(Actions.sequence(
                            Actions.scaleTo(0, 1, 0.2f),
                            Actions.visible(false)
                    ));
                }
                return null;
            }
            else {
                slots[widgetIndex].setEnabled(true);
                slotActors[widgetIndex].clearActions();
                slotActors[widgetIndex].addAction(Actions.sequence(
                        Actions.visible(true),
                        Actions.scaleTo(1, 1, 0.2f)
                ));
                // Reattaches the bar to the plate at once; act would otherwise do it on the next
                // frame.
                iceCreams[widgetIndex].addEffect(slotActors[widgetIndex]);
            }
        }
        else {
            // Reached when no panel was hit or the hit panel's slot is empty; the hit areas decide
            // the slot instead.
            int slotIndex = slotAt(lx, ly);
            if (slotIndex >= 0) {
                if (iceCreams[slotIndex] != null) {
                    // not empty
                    if (slots[slotIndex].isEnabled()) {
                        return null;
                    }
                    else if (iceCreams[slotIndex].getTopping() != null) {
                        // take it
                        FoodPlate topping = iceCreams[slotIndex];
                        // Shifted from machine-local to parent coordinates so the drag sees it
                        // where it was drawn; returnActor undoes this.
                        topping.moveBy(getX(), getY());
                        dragSourceIndex = slotIndex;
                        // The slot is freed during the drag; returnActor expects it still empty.
                        iceCreams[slotIndex] = null;
                        return topping;
                    }
                    else {
                        return null;
                    }
                }
                else {
                    // empty
                    Image popImage = dispenser.popImage();
                    // popImage gives null once the stack is empty, and then the tap does nothing.
                    if (popImage != null) {
                        CuipitongItem icb = new CuipitongItem(machineIndex);
                        FoodPlate cup = new FoodPlate();
                        cup.addFood(icb);
                        addActor(cup);
                        // Bottom-centre of the slot's hit area, the same anchor that returnActor
                        // and onDrop use.
                        cup.setPosition(slotHitAreas[slotIndex].getX() + slotHitAreas[slotIndex].getWidth()/2, slotHitAreas[slotIndex].getY(), Align.bottom);
                        iceCreams[slotIndex] = cup;

                        // Starts 20 units higher and transparent, then slides down and fades in
                        // over 0.1 seconds.
                        cup.moveBy(0, 20);
                        cup.getColor().a = 0;
                        cup.addAction(Actions.parallel(Actions.moveBy(0, -20, 0.1f), Actions.fadeIn(0.1f)));
                        popImage.remove();
                        if (changeListener != null) {
                            changeListener.call();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void returnActor(Object from, float px, float py) {
        Actor actor = (Actor) from;
        // A CuipitongItem handed back becomes a dispenser image again at its own spot.
        if (actor instanceof CuipitongItem) {
            actor.remove();
            // Parent-space position minus the machine and dispenser offsets gives a
            // dispenser-local point: an actor at (300, 120) with the machine at (200, 100) and the
            // dispenser at (30, 17) lands at (70, 3).
            float ix = actor.getX() - getX() - dispenser.getX();
            float iy = actor.getY() - getY() - dispenser.getY();
            dispenser.addImageAt(ix, iy);
        }
        else if (actor instanceof FoodPlate){
            // The source slot must still be empty as pickUp left it; otherwise the exception stops
            // the return so two plates never share one slot.
            if (iceCreams[dragSourceIndex] != null) {
                throw new RuntimeException("CancelDrag has error! IceCreams[" + dragSourceIndex + "] isNot null!");
            }
            FoodPlate plate = (FoodPlate) actor;
            int slot = dragSourceIndex;
            plate.clearActions();
            // Undoes the offset pickUp applied, back into machine-local coordinates, before the
            // slide back to the slot's anchor.
            plate.moveBy(-getX(), -getY());
            addActor(plate);
            plate.addAction(Actions.moveToAligned(
                    slotHitAreas[slot].getX() + slotHitAreas[slot].getWidth()/2,
                    slotHitAreas[slot].getY(),
                    Align.bottom, 0.1f));
            iceCreams[slot] = plate;
        }
    }

    @Override
    public void onDragExit(Object actor) {
    }

    @Override
    public boolean accepts(Object actor1) {
        if (actor1 instanceof FoodActor) {
            return true;
        }
        if (actor1 instanceof FoodPlate) {
            // Any FoodActor passes here, but plates pass only when special; onDrop decides
            // which ones actually land.
            return ((FoodPlate) actor1).getSpecial();
        }
        return false;
    }

    @Override
    public boolean onDrop(Object from, float quadX, float quadY) {
        Actor fromActor = (Actor) from;
        // Converts parent coordinates to machine-local for slotAt; a point outside every hit area
        // gives -1, and the drop fails.
        int widgetIndex = slotAt(quadX - getX(), quadY - getY());
        if (widgetIndex >= 0) {
            if (iceCreams[widgetIndex] == null) {
                if (fromActor instanceof FoodActor) {
                    FoodActor item = (FoodActor) fromActor;
                    // Only foods of type 19 can start a plate in an empty slot; other foods and
                    // any plate dropped on an empty slot are refused.
                    if (item.getType() == 19) {
                        FoodPlate plate = new FoodPlate();
                        plate.addFood(item);
                        addActor(plate);
                        plate.setPosition(slotHitAreas[widgetIndex].getX() + slotHitAreas[widgetIndex].getWidth()/2, slotHitAreas[widgetIndex].getY(), Align.bottom);
                        iceCreams[widgetIndex] = plate;
                        return true;
                    }
                }
                else if (fromActor instanceof FoodPlate) {
                }
            }
            else {
                if (fromActor instanceof FoodActor) {
                    FoodActor topping = (FoodActor) fromActor;
                    // An occupied slot takes any food its plate's addFood accepts; a refusal
                    // returns false and leaves the item to the drag system.
                    if(iceCreams[widgetIndex].addFood(topping)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDragOver(Object actor, float quadX, float quadY) {

    }

    @Override
    public void onDropped() {
    }

    public IceCreamMachine(int index) {
        machineIndex = index;
        // Cooking times come from the tool config with id 10013: this machine's entry sets
        // cookTime and entry 0 sets baseCookTime, so machine 0 gets the same value for both.
        ToolConfig config = ItemRegistry.get(ToolConfig.class, 10013);
        cookTime = config.getCookingTimes()[index];
        baseCookTime = config.getCookingTimes()[0];
        machineImage = UiFactory.newImage(machineImagePaths[index]);
        addActor(machineImage);
        setSize(machineImage.getWidth(), machineImage.getHeight());

        // Each panel is built from one GameData value, entries 10 to 12, and the three panels are
        // centred at x 188, 333 and 477, all at y 200.
        GreenShopPanel greenShopPanel = new GreenShopPanel(GameData.values.get(10));
        addActor(greenShopPanel);
        greenShopPanel.setPosition(188, 200, Align.center);

        OrangeShopPanel orangeShopPanel = new OrangeShopPanel(GameData.values.get(11));
        addActor(orangeShopPanel);
        orangeShopPanel.setPosition(333, 200, Align.center);

        PowderShopPanel purplePanel = new PowderShopPanel(GameData.values.get(12));
        addActor(purplePanel);
        purplePanel.setPosition(477, 200, Align.center);

        slots = new SwitchableBar[]{greenShopPanel, orangeShopPanel, purplePanel};

        slotActors = new FrameAnimation[3];
        for (int i = 0; i < slotActors.length; i++) {
            FrameAnimation actor = slots[i].createBarActor();
            slotActors[i] = actor;
            // A centre origin lets pickUp's scaleTo(0, 1) shrink the bar toward its middle.
            actor.setOrigin(Align.center);
        }

        for (int i = 0; i < slotHitAreas.length; i++) {
            Actor hitActor = new Actor();
            hitActor.setSize(105, 111);
            // Bottom-centred at x 186, 331 and 476 for i of 0, 1 and 2, all at y 20.
            hitActor.setPosition(186 + 145 * i, 20, Align.bottom);
            addActor(hitActor);
            slotHitAreas[i] = hitActor;
        }

        dispenser = new ItemStackPanel(index);
        addActor(dispenser);
        dispenser.setPosition(58, 17, Align.bottom);
        // The dispenser starts with three cups; more come only through restockListener or returned
        // items.
        dispenser.pushImage();
        dispenser.pushImage();
        dispenser.pushImage();
    }



    /**
     * Sets both times, so after this call state 0 and state 1 advance at the same rate.
     */
    public void setCookTime(float cookTime) {
        this.cookTime = cookTime;
        this.baseCookTime = cookTime;
    }

    public SwitchableBar[] getSlots() {
        return slots;
    }

    public FoodPlate[] getIceCreams() {
        return iceCreams;
    }

    public Callback getRestockListener() {
        return restockListener;
    }

    public void setChangeListener(Callback changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Gives the first hit area containing the machine-local point, or -1; hit returns the area
     * itself only when the point lies inside its bounds.
     */
    private int slotAt(float px, float py) {
        for (int i = 0; i < slotHitAreas.length; i++) {
            Actor area = slotHitAreas[i];
            if (area.hit(px - area.getX(), py - area.getY(), true) == area) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // act dereferences the plate of every running slot, so a slot must only be enabled while
        // it holds a plate; pickUp enables only such slots.
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].isEnabled()) {
                continue;
            }
            FoodPlate icecream = iceCreams[i];
            ProgressFoodItem topping = icecream.getTopping();
            // A plate without a topping gets the panel's model topping, reset to progress 0.
            if (topping == null) {
                topping = slots[i].getModel();
                icecream.addFood(topping);
                topping.setProgress(0);
            }
            // State 1 keeps counting past 1 at the base rate, and the bar shows only the part
            // beyond 1: progress 1.3 draws the bar at 0.3 with the ice texture.
            if (topping.getState() == 1) {
                float progress = topping.getProgress() + delta/baseCookTime;
                slots[i].setProgress(progress - 1);
                slots[i].useIceTexture();
                topping.setProgress(progress);
            }
            else if (topping.getState() == 0) {
                // State 0 adds delta over cookTime: with cookTime 5 and delta 0.02, each frame
                // adds 0.004, reaching 1 after 250 frames, or 5 seconds.
                float progress = topping.getProgress() + delta/this.cookTime;
                slots[i].setProgress(progress);
                slots[i].useBarTexture();
                topping.setProgress(progress);
                // The sound plays on each frame in state 0 where progress is at least 1.
                if (progress >= 1) {
                    // ding dong!
                    AudioManager.playAssetSound("mfx/sys_06.mp3");
                }
            }

            // Keeps the bar drawn as an effect of the slot's current plate, including a plate
            // placed after the bar was attached elsewhere.
            if (slotActors[i].getParent() != icecream) {
                icecream.addEffect(slotActors[i]);
            }

        }
    }
}
