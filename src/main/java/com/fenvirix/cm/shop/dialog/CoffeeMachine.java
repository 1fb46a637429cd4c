/*
 * Shows a pair of coffee machine images and lets the player drag finished cups off them, with each
 * active slot brewing on its own timer. The constructor reads config 10011; when `isUnlocked()` is
 * false it only draws both images under lock masks and leaves `activeSlots` at 0, so `act` does
 * nothing. Otherwise it builds a display cup, lamp, ready lamp and steam image for each slot below
 * the config count, and starts every slot's cooldown at `brewTime`. `act` counts the cooldowns
 * down and marks a slot ready when its cooldown reaches zero. `pickUp` records `lastIndex`, and
 * `returnActor` and `onDropped` then act on that same slot.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.kitchen.plate.ingredient.KafeiItem;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;

public final class CoffeeMachine extends QuadGroup implements DropTarget {
    /**
     * Indexed by the constructor's `index` argument, so only 0, 1 and 2 are valid.
     */
    private static String[] coffeeImages = new String[]{"dialog/shop2/kafeiji1.png", "dialog/shop2/kafeiji2.png",
            "dialog/shop2/kafeiji3.png",};
    private Image[] machineImages;
    /**
     * One display cup per active slot; it stays null when the machine is locked.
     */
    KafeiItem[] cupActors;
    private Image[] readyLamps;
    private Image[] steamEffects;
    /**
     * Slot of the most recent successful `pickUp`; `returnActor` and `onDropped` both read it.
     */
    private int lastIndex;
    private int activeSlots;
    /**
     * Seconds left per slot; a slot's cup can be taken only once its value is at or below zero.
     */
    private float[] cooldowns;
    /**
     * Gap between the two machine images; `pickUp` also uses it as the x boundary between slot 0
     * and slot 1.
     */
    private float slotSpacing;
    private float offset;
    /**
     * Set only in the unlocked branch, from the cooking-time table at the current device level;
     * `onDropped` restarts a slot with it.
     */
    private float brewTime;
    private ToolConfig recipeData;

    public CoffeeMachine(int index) {
        machineImages = new Image[2];
        slotSpacing = 120;
        offset = 0;
        // Config 10011 supplies the per-index slot counts, the cooking times and the unlock level.
        recipeData = ItemRegistry.get(ToolConfig.class, 10011);

        if (!isUnlocked()) {
            activeSlots = 0;

            for (int i = 0; i < machineImages.length; i++) {
                machineImages[i] = UiFactory.newImage(coffeeImages[index]);
                addActor(machineImages[i]);
                // With spacing 120 and offset 0, machine 0 sits at x 0 and machine 1 at x 120,
                // both at the same height.
                machineImages[i].moveBy(i * slotSpacing, i * offset);
                Image mask = UiFactory.newImage("dialog/shop2/naichaji-weijiesuo.png");
                addActor(mask);
                mask.setPosition(machineImages[i].getX() + 62,
                        machineImages[i].getY() + 125, Align.top);
            }
            // Width ends at the right edge of the last image; for an image 130 wide that is 120 +
            // 130 = 250.
            setSize(machineImages[machineImages.length - 1].getX() + machineImages[machineImages.length - 1].getWidth(),
                    machineImages[machineImages.length - 1].getHeight());

        } else {

            // Slots at or beyond this count get a lock mask in the loop below instead of cup,
            // lamps and steam.
            activeSlots = recipeData.getCounts()[index];
            cupActors = new KafeiItem[activeSlots];
            cooldowns = new float[activeSlots];
            readyLamps = new Image[activeSlots];
            steamEffects = new Image[activeSlots];
            // The cooking time is chosen by the device level stored under this config's id, not by
            // the constructor index.
            brewTime = recipeData.getCookingTimes()[GameData.deviceLevels.get(recipeData.getId())];

            for (int i = 0; i < machineImages.length; i++) {
                machineImages[i] = UiFactory.newImage(coffeeImages[index]);
                addActor(machineImages[i]);
                machineImages[i].moveBy(i * slotSpacing, i * offset);

                if (i < activeSlots) {
                    KafeiItem cup = new KafeiItem(GameData.goodsLevels.get(17));
                    addActor(cup);
                    cupActors[i] = cup;
                    // The cup is bottom-aligned 66 px right of the machine's left edge and 33 px
                    // above its base.
                    cup.setPosition(machineImages[i].getX() + 66, machineImages[i].getY() + 33, Align.bottom);
                    // The displayed cup takes no touches. Taps reach pickUp, which hands out a
                    // separate FoodPile.
                    UiFactory.disableTouch(cup);
                    Image lamp = UiFactory.newImage("dialog/shop2/naichajideng1.png");
                    addActor(lamp);
                    lamp.setPosition(machineImages[i].getX() + 15, machineImages[i].getY() + 122 - 7);
                    // Drawn exactly over the plain lamp and hidden until `act` sees the slot's
                    // cooldown run out.
                    Image readyLamp = UiFactory.newImage("dialog/shop2/naichajideng2.png");
                    readyLamp.setPosition(lamp.getX(), lamp.getY());
                    addActor(readyLamp);
                    readyLamps[i] = readyLamp;
                    readyLamp.setVisible(false);
                    Image steam = UiFactory.newImage("dialog/shop2/naicha-liudong.png");
                    addActor(steam);
                    steam.setOrigin(Align.center);
                    // Starting at x scale 0 with a centred origin, the steam widens from its
                    // middle to full width over 0.2 s.
                    steam.setScaleX(0);
                    steam.setPosition(machineImages[i].getX() + 66.5f, machineImages[i].getY() + 94, Align.top);
                    steamEffects[i] = steam;
                    steam.addAction(Actions.scaleTo(1, 1, 0.2f));
                } else {
                    Image mask = UiFactory.newImage("dialog/shop2/naichaji-weijiesuo.png");
                    addActor(mask);
                    mask.setPosition(machineImages[i].getX() + 62,
                            machineImages[i].getY() + 125, Align.top);
                }
            }

            setSize(machineImages[machineImages.length - 1].getX() + machineImages[machineImages.length - 1].getWidth(),
                    machineImages[machineImages.length - 1].getHeight());

            // Every slot starts out brewing, so no cup can be taken until `brewTime` has passed.
            for (int i = 0; i < cooldowns.length; i++) {
                cooldowns[i] = brewTime;
            }

            // Queued to run from `act`, it plays the brewing sound only if the machine is still
            // unlocked at that point.
            addAction(new CallAction() {
                @Override
                public void call() {
                    if (isUnlocked()) {
                        AudioManager.playOwnSound("mfx/lv2_04.mp3");
                    }
                }
            });
        }
    }

    /**
     * Builds a group that only displays: two copies of the machine image, 120 px apart and sharing
     * one drawable, with a lock mask over each slot at or beyond the config count for `index`. For
     * example, a count of 1 masks only the second copy.
     */
    public static Group createPreview(int index) {
        Group group = new Group();
        Image base = UiFactory.newImage(coffeeImages[index]);
        Image img2 = new Image(base.getDrawable());
        group.setSize(base.getWidth() + 120, base.getHeight());
        group.addActor(base);
        group.addActor(img2);
        img2.setX(120);
        int activeSlots = ItemRegistry.get(ToolConfig.class, 10011).getCounts()[index];

        for (int i = 0; i < 2; i++) {
            if (i >= activeSlots) {
                Image mask = UiFactory.newImage("dialog/shop2/naichaji-weijiesuo.png");
                group.addActor(mask);
                mask.setPosition(i * 120 + 62, 125, Align.top);
            }
        }
        return group;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Locked machines have 0 active slots, so they never tick.
        if (activeSlots > 0) {
            for (int i = 0; i < activeSlots; i++) {
                // Only positive cooldowns tick, so the ready lamp, steam fade and sound fire once
                // per brew; the value then stays at or below zero until `onDropped` resets it.
                if (cooldowns[i] > 0) {
                    cooldowns[i] -= delta;
                    if (cooldowns[i] <= 0) {
                        readyLamps[i].setVisible(true);
                        steamEffects[i].addAction(Actions.sequence(
                                Actions.scaleTo(0, 1, 0.2f),
                                Actions.visible(false)));
                        AudioManager.playOwnSound("mfx/sys_06.mp3");
                    }
                }
            }
        }
    }

    @Override
    public final Object pickUp(float x, float y) {
        x -= getX();
        y -= getY();
        // x is now local; any x above 120 selects slot 1, so x 150 gives 1 and x 120 gives 0.
        int index = x > slotSpacing ? 1 : 0;

        // Refuses a slot beyond the active count, a slot whose cup is already out (display cup
        // hidden), or a slot still brewing.
        if (index >= cupActors.length || !cupActors[index].isVisible() || cooldowns[index] > 0) {
            return null;
        } else {
            cupActors[index].setVisible(false);
            // A new pile holding a fresh cup is handed out, and the display cup stays hidden until
            // it is returned or dropped.
            FoodPile cup = new FoodPile();
            cup.addFood(new KafeiItem(GameData.goodsLevels.get(17)));
            UiFactory.alignCenterOf(cup, cupActors[index]);
            // The pile is centred on the display cup in the machine's local space, then shifted by
            // the machine's position so the same spot reads in the parent's space.
            cup.moveBy(getX(), getY());
            cup.setOrigin(Align.center);
            cup.addAction(Actions.scaleTo(1, 1, 0.15f));
            lastIndex = index;
            return cup;
        }
    }

    @Override
    public final void returnActor(Object item, float x, float y) {
        FoodPile cup = (FoodPile) item;
        // Skipped when the display cup is already showing again, for example after onDropped.
        if (!cupActors[lastIndex].isVisible()) {
            // The slot is copied into a local so the delayed callback shows the cup of this slot
            // even if `lastIndex` changes before the flight ends. The flight target is the display
            // cup's centre plus the machine's position, so it lands over the cup in the parent's
            // space before the pile removes itself.
            int index = lastIndex;
            // fly the cup back onto the machine, then show the machine's cup again
            cup.addAction(Actions.sequence(Actions.parallel(
                    Actions.moveToAligned(cupActors[lastIndex].getX() + cupActors[lastIndex].getWidth() / 2 + getX(),
                            cupActors[lastIndex].getY() + cupActors[lastIndex].getHeight() / 2 + getY(),
                            Align.center, 0.2f),
                    Actions.scaleTo(0.9f, 0.9f, 0.2f)),
                    new CallAction() {
                        @Override
                        public void call() {
                            cupActors[index].setVisible(true);
                        }
                    },
                    Actions.removeActor()));
        }
    }

    @Override
    public final void onDropped() {
        // A delivered cup restarts the slot: cooldown reset, display cup shown, ready lamp off,
        // and the steam made visible and widened again.
        cooldowns[lastIndex] = brewTime;
        cupActors[lastIndex].setVisible(true);
        readyLamps[lastIndex].setVisible(false);
        steamEffects[lastIndex].addAction(Actions.sequence(
                Actions.visible(true),
                Actions.scaleTo(1, 1, 0.2f)));
        AudioManager.playOwnSound("mfx/lv2_04.mp3");
    }

    public final boolean isUnlocked() {
        // Checked against the config's unlock level; both the constructor and its queued sound
        // call depend on it.
        return GameData.isUnlocked(2, recipeData.getUnlockLevel());
    }
}
