/*
 * Brews batches of up to three cups on a timer, with lamps, a lid animation and a looping sound.
 * Config 10012 decides whether it is unlocked; a locked station only draws its base and a lock
 * mask, and `act` ignores it. An unlocked station starts brewing at once. While brewing, `act`
 * plays the start animation then the loop, and at `brewTime` fills every empty slot with a cup and
 * stops; while idle it fades the loop out, shows the idle lamp and swaps the brew sound for a
 * chime. `pickUp` either starts a brew or lends out the lowest filled cup, recording `slotIndex`
 * for `returnActor` and `onDropped`.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.kitchen.plate.ingredient.NaixiItem;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.sound.SoundHandle;

public final class MilkTeaStation extends QuadGroup implements DropTarget {
    public static final String[] milkTeaImages = new String[]{"dialog/shop2/naixiji1.png",
            "dialog/shop2/naixiji2.png", "dialog/shop2/naixiji3.png"};
    /**
     * Indices 0 and 1 share the same lid image.
     */
    private static String[] milkTeaLidImages = new String[]
            {"dialog/shop2/naixi1he2-gaizi.png",
                    "dialog/shop2/naixi1he2-gaizi.png", "dialog/shop2/naixi3-gaizi.png"};
    private ToolConfig recipeData;
    private Image base;
    private Image lid;
    private Image lampOn;
    private Image lampOff;
    FrameAnimation startButton;
    FrameAnimation loopButton;
    /**
     * Cup i is bottom-centred at (90 - 18i, 23 + 27i): slot 0 at (90, 23), slot 1 at (72, 50),
     * slot 2 at (54, 77).
     */
    private float slotX = 90;
    private float slotY = 23;
    private float slotDx = -18;
    private float slotDy = 27;
    private FoodPile[] slots = new FoodPile[3];

    private SoundHandle brewSound;
    private float brewTime;
    private boolean brewing;
    /**
     * Set only in the constructor, so the lock state is not rechecked later.
     */
    private boolean unlocked;
    private int slotIndex;
    /**
     * Seconds of the current brew; set back to 0 only when a brew completes.
     */
    private float timer;

    public MilkTeaStation(int index) {
        super();

        recipeData = ItemRegistry.get(ToolConfig.class, 10012);
        base = UiFactory.newImage(milkTeaImages[index]);
        addActor(base);
        setSize(base.getWidth(), base.getHeight());
        if (!isUnlocked()) {
            Image mask = UiFactory.newImage("dialog/shop2/naichaji-weijiesuo.png");
            addActor(mask);
            mask.setPosition(187, 163, Align.top);
        } else {
            unlocked = true;
            lampOn = UiFactory.newImage("dialog/shop2/naixijideng1.png");
            addActor(lampOn);
            lampOff = UiFactory.newImage("dialog/shop2/naixijideng2.png");
            addActor(lampOff);
            lampOn.setPosition(200, 23, Align.center);
            // `lampOff` is drawn over `lampOn`, so hiding it while brewing shows the lit lamp.
            lampOff.setPosition(lampOn.getX(), lampOn.getY());
            startButton = UiFactory.newAnimationRow("dialog/shop2/naixikaishi.png", 6, 5, 0.1f);
            addActor(startButton);
            startButton.setLoop(false);
            // Plays once and stays in the tree, so `restart` can replay it for each brew.
            startButton.setRemoveOnFinish(false);
            loopButton = UiFactory.newAnimationRow("dialog/shop2/naixi-xunhuan.png", 3, 2, 0.1f);
            addActor(loopButton);
            lid = UiFactory.newImage(milkTeaLidImages[index]);
            addActor(lid);
            lid.setPosition(112, 82);
            startButton.setPosition(lid.getX() + lid.getWidth() / 2, lid.getY() + 7, Align.bottom);
            loopButton.setPosition(lid.getX() + lid.getWidth() / 2, lid.getY() + 5, Align.bottom);
            loopButton.setVisible(false);
            startButton.setVisible(false);
            // Hidden and stopped until `act` shows and restarts it at the start of a brew.
            startButton.stop(false);
            // Here the cooking time is picked by the station's `index`.
            brewTime = ItemRegistry.get(ToolConfig.class, 10012).getCookingTimes()[index];
            brewSound = new SoundHandle("mfx/lv2_05.mp3", false);
            // The first batch begins immediately, so cups appear after one `brewTime`.
            this.startBrewing();
            // once the start animation ends, switch to the looping one
            startButton.setFinishListener(new Listener() {
                @Override
                public final void onEvent(Object event) {
                    loopButton.clearActions();
                    loopButton.getColor().a = 1;
                    loopButton.setVisible(true);
                    loopButton.restart();
                    startButton.setVisible(false);
                }
            });
        }
    }

    /**
     * Takes effect at the next comparison in `act`, including for a brew already under way.
     */
    public final void setBrewTime(float time) {
        brewTime = time;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (unlocked) {
            if (brewing) {
                // The brew sound is restarted on any frame where it is not playing.
                if (!brewSound.isPlaying()) {
                    brewSound.play(true);
                }
                if (lampOff.isVisible()) {
                    lampOff.setVisible(false);
                }
                // True only at the start of a brew, before the finish listener hands over to the
                // loop animation.
                if (!loopButton.isVisible() && !startButton.isVisible()) {
                    startButton.setVisible(true);
                    startButton.restart();
                }
                timer += delta;
                if (timer >= brewTime) {
                    timer = 0;
                    brewing = false;
                    for (int i = 0; i < slots.length; i++) {
                        // Occupied slots keep their cups. Each new cup starts 30 px higher and
                        // transparent, then drops into place while fading in over 0.2 s.
                        if (slots[i] == null) {
                            FoodPile cup = new FoodPile();
                            cup.addFood(new NaixiItem(GameData.goodsLevels.get(18)));
                            addActor(cup);
                            slots[i] = cup;
                            cup.setPosition(slotX + slotDx * i, slotY + slotDy * i, Align.bottom);
                            cup.getColor().a = 0;
                            cup.moveBy(0, 30);
                            cup.addAction(Actions.parallel(
                                    Actions.moveBy(0, -30, 0.2f),
                                    Actions.fadeIn(0.2f)));
                        }
                    }
                    // Restores the cups' drawing order after new ones were added at the end of the
                    // child list.
                    raiseCups();
                }
            } else {
                // The `hasActions` check stops a new fade being queued on every idle frame.
                if (loopButton.isVisible() && !loopButton.hasActions()) {
                    loopButton.addAction(Actions.sequence(
                            Actions.fadeOut(0.3f),
                            Actions.visible(false)));
                }
                if (!lampOff.isVisible()) {
                    lampOff.setVisible(true);
                }
                // Stopping makes `isPlaying` false, so the chime plays once per finished brew.
                if (brewSound.isPlaying()) {
                    brewSound.stop();
                    AudioManager.playOwnSound("mfx/sys_06.mp3");
                }
            }
        }
    }

    @Override
    public final Object pickUp(float x, float y) {
        x -= getX();
        y -= getY();
        // touching the right part of the machine starts brewing
        if (x > 124) {
            if (!brewing) {
                brewing = true;
            }
        } else if (y < 170) {
            int i = 0;
            while (i < slots.length) {
                if (slots[i] != null) {
                    FoodPile cup = slots[i];
                    if (cup.getColor().a < 1) {
                        break;
                    }
                    // Remembered so returnActor and onDropped target the same slot.
                    slotIndex = i;
                    cup.clearActions();
                    cup.moveBy(getX(), getY());
                    return cup;
                }
                i++;
            }
        }
        return null;
    }

    @Override
    public final void returnActor(Object item, float x, float y) {
        FoodPile cup = (FoodPile) item;
        // Reverses the parent-space shift from `pickUp`, re-attaches the cup and slides it back to
        // its slot over 0.2 s.
        cup.moveBy(-getX(), -getY());
        cup.clearActions();
        addActor(cup);
        cup.addAction(Actions.moveToAligned(slotX + slotDx * slotIndex, slotY + slotDy * slotIndex,
                Align.bottom, 0.2f));
        raiseCups();
    }

    private void raiseCups() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                // Each call moves a cup to index 1, pushing earlier ones up. After the loop the
                // order reads slot 2, slot 1, slot 0 just above the bottom child, so lower slots
                // draw over higher ones and all of them sit beneath later children such as the
                // lamps and lid.
                slots[i].setZIndex(1);
            }
        }
    }

    @Override
    public final void onDropped() {
        // The emptied slot is refilled by the next completed brew.
        slots[slotIndex] = null;
    }

    public final void startBrewing() {
        brewing = true;
    }

    /**
     * Ends the brew without making cups; `timer` is kept, so a later brew continues from the time
     * already counted.
     */
    public final void stopBrewing(boolean mask) {
        brewing = false;
    }

    public final boolean isUnlocked() {
        return GameData.isUnlocked(2, recipeData.getUnlockLevel());
    }
}
