/*
 * Runs a cooking counter with one to three slots that takes dragged food, animates it into a slot
 * and shows a cook-then-burn progress bar while it sits there. onDrop filters and places an item,
 * and animateToSlot moves it in; when the landing finishes, it adds the slot's glow and starts its
 * sound. act redraws the bars every frame from each item's cook time. pickUp releases an item
 * whose canSplit is true and records its slot in selectedSlot, which returnActor and onDropped
 * then use, so either of those relies on an earlier successful pickUp. Seated items are children
 * of this group, and their positions are shifted between outer and local coordinates on the way in
 * and out.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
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
import per.sunmes.lesrb.sound.SoundHandle;

/**
 * 加工台
 */
public final class CookingSlots extends QuadGroup implements Container, DropTarget {

    /**
     * The constructor's n indexes this array directly, so only 0 to 2 are valid; a larger value
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] processImages = {//
            "dialog/shop3/jiagong1.png", // 1个槽位
            "dialog/shop3/jiagong2.png", // 2个槽位
            "dialog/shop3/jiagong3.png", // 3个槽位
    };

    /**
     * Local centre x of each slot's resting spot, and its floor y; animateToSlot first aims 40
     * above this y and then drops the item by 40 so it lands here.
     */
    private static Vector2[] slotPositions = {
            new Vector2(45, 40), // 0
            new Vector2(132, 40), // 1
            new Vector2(220, 40), // 2
    };

    /**
     * Length is n+1. An entry is set by onDrop or returnActor and stays set until onDropped clears
     * it; a non-null entry is what refuses further drops on that slot.
     */
    private CookableIngredient[] placedItems;// 已放置物品

    /**
     * One looping glow per slot, added to the group when an item lands and removed by its fade-out
     * in pickUp, so the same instance is reused for every item in that slot.
     */
    FrameAnimation[] glowEffects;
    private HpBar[] progressBars;
    /**
     * Remembers which texture each bar currently shows, so act swaps the region only when the
     * state flips rather than every frame.
     */
    private boolean[] useRedBar; // false=正常 true=烧焦

    /** 最后一个槽位的索引 */
    private int lastSlot;
    /** 最近取出物品的槽位 */
    private int selectedSlot;

    /**
     * One sound per slot, started when an item finishes landing and stopped when it is picked up.
     */
    SoundHandle[] sounds;

    /**
     * @param n 0=1个槽位 1=2个槽位 2=3个槽位
     */
    public CookingSlots(int n) {
        // n picks both the background and the slot count; an n outside 0..2 fails here.
        Image img = UiFactory.newImage(processImages[n]);
        this.addActor(img);
        this.setSize(img.getWidth(), img.getHeight());
        // lastSlot equals n, the highest valid index; onDrop and pickUp compare slotAt results
        // against it because slotAt can return 2 even when fewer slots exist.
        this.lastSlot = n;
        this.placedItems = new CookableIngredient[n + 1];

        this.glowEffects = new FrameAnimation[placedItems.length];
        this.progressBars = new HpBar[placedItems.length];
        this.useRedBar = new boolean[progressBars.length];
        this.sounds = new SoundHandle[placedItems.length];
        // Each pass builds one slot's glow, its bar with a background and its sound; bars are
        // placed by hardcoded x values for indexes 0 to 2.
        for (int i = 0; i < placedItems.length; i++) {
            // 每个槽位的特效
            FrameAnimation glow = UiFactory.newAnimationRow( //
                    "dialog/shop1/jiaongtai-yantexiao.png", //
                    7, 6, 0.1f);
            glowEffects[i] = glow;
            glow.setLoop(true);
            // Only the third slot (index 2) gets the smaller glow, matching the 0.85 item scale
            // that animateToSlot uses for that slot.
            if (i > 1) {
                // 缩小特效图
                glow.setOrigin(Align.center);
                glow.setScale(0.8f);
            }

            // 进度条
            // 底
            Image bg = UiFactory.newImage(
                    // 进度条-底
                    "dialog/shop3/jindutiao-di.png");
            // The background is added before the bar so the bar draws over it.
            this.addActor(bg);
            // 绿色进度条
            HpBar bar = new HpBar( //
                    UiFactory.getRegion("dialog/shop3/jindutiao-lv.png"), HpBar.BarType.Horizon);
            bar.setTimeScale(0f);
            progressBars[i] = bar;
            this.addActor(bar);
            switch (i) {
            case 0:
                bar.setPosition(50, 0, Align.top);
                break;
            case 1:
                bar.setPosition(145, 0, Align.top);
                break;
            case 2:
                bar.setPosition(235, 0, Align.top);
                break;
            }
            // Each bar starts empty; act keeps the bars hidden until an item is seated.
            bar.setValue(0, true);
            // 摆放位置
            UiFactory.alignCenterOf(bg, bar);

            // 槽位的音效
            sounds[i] = new SoundHandle("mfx/lv3_04.mp3", false);
        }
    }

    /** 获取槽位里的食物 */
    public final CookableIngredient[] getItems() {
        // Returns the live array, so writes through it change the occupancy that onDrop and act
        // see.
        return placedItems;
    }

    /** 把物品放到槽位上的动画 */
    private void animateToSlot(int index, FoodActor item) {
        // Becoming a child of this group does not move the actor, so its outer position is shifted
        // into local space here; pickUp shifts it back.
        addActor(item);
        // Clearing running actions stops an earlier move or fade on the item from fighting the
        // landing sequence.
        item.clearActions();
        item.moveBy(-getX(), -getY());
        // 移动到槽位, 并进行大小缩放
        item.setOrigin(Align.center);
        // Slot 2 shrinks items to 0.85; the other slots keep full size.
        float scale = 1f;
        if (index > 1) {
            scale = 0.85f;
        }
        // Targets a point 40 above the resting spot. For slot 1, the centre moves to (132, 80) in
        // 0.1s and later drops to (132, 40).
        Action action = Actions.parallel( //
                Actions.moveToAligned(slotPositions[index].x, slotPositions[index].y + 40, Align.center, 0.1f,
                        Interpolation.circleOut),
                // 大小缩放
                Actions.scaleTo(scale, scale, 0.1f));
        // Fly in with scaling, fall, widen x by 0.1, settle, then run the callback, so the glow
        // and sound start only after 0.5 seconds of motion.
        Action power = Actions.sequence(//
                action, //
                // 落下并弹一下
                Actions.moveBy(0, -40, 0.2f, Interpolation.circleIn), //
                Actions.scaleTo(scale + .1f, scale, 0.1f, Interpolation.circleIn), //
                Actions.scaleTo(scale, scale, 0.1f, Interpolation.circleOut), //
                new CallAction(index) {
                    @Override
                    public void call() {
                        // 加入特效
                        int slot = (Integer) target;
                        // The slot index arrives through CallAction's target, and actor is the
                        // food this sequence runs on.
                        FrameAnimation effect = glowEffects[slot];
                        CookingSlots.this.addActor(effect);
                        // A z-index equal to the child count puts the glow above every child,
                        // including the item.
                        effect.setZIndex(CookingSlots.this.getChildren().size);
                        effect.clearActions();
                        // Alpha is zeroed first so the fade always starts from invisible, even
                        // when pickUp left the effect fading out.
                        effect.getColor().a = 0;
                        effect.addAction(Actions.fadeIn(0.2f));
                        // The glow is centred on the item and then raised 30 so that it sits above
                        // it.
                        UiFactory.alignCenterOf(effect, actor);
                        effect.moveBy(0f, 30);

                        FoodActor f = (FoodActor) actor;
                        // On the returnActor path, this is what sets the flag again after pickUp
                        // cleared it, so the bar reappears only once the item has landed.
                        f.setDragging(true);
                        // 开始播放音效
                        sounds[slot].play(true);
                    }
                });
        item.addAction(power);
    }

    /** 根据横坐标获取槽位索引 */
    private int slotAt(float x) {
        // Example: with the group at x=100, a drop at x=250 gives localX 150, which is slot 1; any
        // local x from 175 up is slot 2, and any negative x is slot 0.
        float localX = x - getX();
        if (localX < 90) {
            return 0;
        } else if (localX < 175) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final boolean accepts(Object data) {
        // Only the type is checked here; slot and item-type checks happen in onDrop.
        return data instanceof FoodActor;
    }

    @Override
    public final boolean onDrop(Object data, float dropX, float dropY) {
        FoodActor item = (FoodActor) data;
        // Only the x coordinate picks the slot; dropY is not used.
        int slot = slotAt(dropX);
        // Rejects drops right of the last existing slot: on a one-slot counter (lastSlot 0), a
        // local x of 200 maps to slot 2 and is refused.
        if (slot > lastSlot) {
            return false;
        }
        // An occupied slot refuses the drop, so each slot holds at most one item.
        if (placedItems[slot] != null) {
            return false;
        }

        // Only types 23, 24, 25 and 26 pass; any other food is refused before anything is changed.
        if (//
        item.getType() == 25//
                || item.getType() == 23//
                || item.getType() == 26//
                || item.getType() == 24//
        ) {
            ;
        } else {
            return false;
        }
        // Type 25 is replaced by a fresh type-26 food at the same position and the original is
        // removed from its parent; the new actor is the one seated and recorded.
        if (item.getType() == 25) {
            item.remove();
            FoodActor f = item;
            item = android.support.graphics.drawable.GameUtils.Helper.newFood(26);
            item.setPosition(f.getX(), f.getY());
            System.out.println("Change chickenTo chickenCookied." + item.getType());
        }
        // Type 23 is replaced by 24 in the same way; since the previous branch already turned 25
        // into 26, at most one replacement happens.
        if (item.getType() == 23) {
            item.remove();
            FoodActor f = item;
            item = android.support.graphics.drawable.GameUtils.Helper.newFood(24);
            item.setPosition(f.getX(), f.getY());
            System.out.println("Change sheep to SheepCookied." + item.getType());
        }
        addActor(item);

        // The cast requires the seated actor, replaced or not, to be a CookableIngredient.
        placedItems[slot] = (CookableIngredient) item;
        item.setDragging(true);
        // 动画移动到槽位
        animateToSlot(slot, item);
        return true;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // 刷新进度
        for (int i = 0; i < progressBars.length; i++) {
            // A bar shows only while its slot holds an item that is flagged as dragging and not
            // yet cooked; every other case hides the bar and skips the value update.
            if (placedItems[i] != null && placedItems[i].getDragging() && !placedItems[i].isCooked()) {
                // 显示进度条
                progressBars[i].setVisible(true);
            } else {
                // 隐藏进度条
                progressBars[i].setVisible(false);
                continue;
            }

            // 设置进度条值
            float val = placedItems[i].getCookTime();
            // The green bar fills over cookTime, then a red bar fills over burnTime. For
            // example, with base 10, burn 5 and cookTime 12, the red bar is at (12-10)/5 = 0.4.
            if (val < GameData.cookTime) {
                // 未熟透
                if (useRedBar[i]) {
                    // 如果之前是红条, 切换到绿条
                    progressBars[i].setRegion(UiFactory.getRegion("dialog/shop3/jindutiao-lv.png"));
                    useRedBar[i] = false;
                }
                // Green fraction, for example cookTime 10 and val 4 gives 0.4.
                progressBars[i].setValue(val / GameData.cookTime, true);
            } else {
                // 已熟透; 计算烧焦进度
                val -= GameData.cookTime;
                if (!useRedBar[i]) {
                    // 如果之前是绿条, 切换到红条
                    progressBars[i].setRegion(UiFactory.getRegion("dialog/shop3/jindutiao-hong.png"));
                    useRedBar[i] = true;
                }
                progressBars[i].setValue(val / GameData.burnTime, true);
            }
        }
    }

    @Override
    public final Object pickUp(float x, float y) {
        int slot = slotAt(x);
        // A slot above lastSlot does not exist, so nothing is picked and null is returned.
        if (slot <= lastSlot) {
            FoodActor food = placedItems[slot];

            // 可以拿出来的物品
            if (food != null && food.canSplit()) {
                // 记录使用格子
                selectedSlot = slot;
                // 重置缩放
                food.setScale(1f);
                // Clearing the flag makes act hide this slot's progress bar.
                food.setDragging(false);
                // 消除特效
                Action a0 = Actions.sequence( //
                        Actions.fadeOut(0.2f), //
                        Actions.removeActor());// 移除
                // The fade ends with removeActor, taking the glow out of the group until
                // animateToSlot adds it again.
                glowEffects[slot].addAction(a0);
                // 停止音效
                sounds[slot].stop();
                // 转换回外部坐标
                food.clearActions();
                // Undoes the local shift made in animateToSlot, giving the item back outer
                // coordinates.
                food.moveBy(getX(), getY());
                return food;
            }
        }
        return null;
    }

    @Override
    public final void returnActor(Object data, float dropX, float dropY) {
        FoodActor item = (FoodActor) data;

        // 放回取出时的槽位
        placedItems[selectedSlot] = (CookableIngredient) item;
        animateToSlot(selectedSlot, item);
    }

    @Override
    public final void onDropped() {
        // Frees the slot of the last pickUp; the item itself is not touched here.
        placedItems[selectedSlot] = null;
    }

    /**
     * No hover feedback: both drag-hover callbacks are left empty.
     */
    @Override
    public final void onDragExit(Object data) {

    }

    @Override
    public final void onDragOver(Object data, float dropX, float dropY) {

    }
}
