/*
 * Runs a stack of one to three pots, each cooking on its own countdown and giving out a plated
 * food when ready. The constructor builds the pots with their pour views, lights and sounds, and
 * starts every timer at cookTime. act counts each timer down and, when a timer reaches zero,
 * lights that pot and plays a chime. pickUp lifts the highest ready pot into a new Plate and
 * records its index in lastSlot, which returnActor and onDropped then use to bring the plate back
 * or restart that pot.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.game.ui.food.Plate;
import com.fenvirix.kitchen.plate.ingredient.Lemon;
import com.fenvirix.game.ui.dialog.BottleView;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.sound.SoundHandle;

/** 锅子机 */
public final class SteamerPanel extends QuadGroup implements DropTarget {

    /**
     * idx indexes this for every pot, so all pots share one image; only 0 to 2 are valid.
     */
    private static String[] images = { //
            "dialog/shop3/guoziji-1.png", //
            "dialog/shop3/guoziji-2.png", //
            "dialog/shop3/guoziji-3.png", //
    };

    private Image[] baseImages;
    private Image[] readyLights;

    private int slotCount;
    // 每层的位置偏移
    private float offsetX = 25;
    private float offsetY = 50;
    BottleView[] cookers;
    SoundHandle[] sounds;
    private float[] timers;
    private float cookTime;

    /**
     * The field initialiser runs before the constructor body, so config is ready when cookTime is
     * read.
     */
    private ToolConfig config = ItemRegistry.get(ToolConfig.class, 10016);

    public SteamerPanel(int idx) {
        slotCount = idx + 1;
        baseImages = new Image[slotCount];
        cookers = new BottleView[slotCount];
        timers = new float[slotCount];
        readyLights = new Image[slotCount];
        sounds = new SoundHandle[slotCount];
        // The cook time is config's cooking time at the level index GameData stores for this
        // config's id.
        cookTime = config.getCookingTimes()[GameData.levelIndexes.get(this.config.getId())];
        final int itemId = GameData.itemValues.get(20);
        // Pots are built from the top one down, so lower pots are added later and draw over the
        // ones above them.
        for (int i = baseImages.length - 1; i >= 0; i--) {
            // 每个锅子
            baseImages[i] = UiFactory.newImage(images[idx]);
            this.addActor(baseImages[i]);
            baseImages[i].moveBy(i * offsetX, i * offsetY);
            BottleView bottle = new BottleView(cookTime, itemId);
            this.addActor(bottle);
            cookers[i] = bottle;
            // The pour view sits at a fixed offset from its pot's lower-left corner, aligned by
            // its bottom.
            bottle.setPosition( //
                    127 - 10 + baseImages[i].getX(), //
                    30 - 8 + baseImages[i].getY(), //
                    Align.bottom//
            );
            // 预启动
            bottle.startPour();
            // 设置完成图
            Image readyLight = UiFactory.newImage(
                    // 锅子绿灯
                    "dialog/shop3/guoziji-lvdeng.png");
            readyLights[i] = readyLight;
            this.addActor(readyLight);
            readyLight.setPosition(//
                    126 - 20 + baseImages[i].getX(), //
                    124 + 16 + baseImages[i].getY());
            readyLight.setVisible(false);
            UiFactory.disableTouch(bottle);
            sounds[i] = new SoundHandle( //
                    "mfx/lv3_05.mp3",
                    false);
        }
        // Size is taken from the bottom pot only, so the shifted upper pots extend past the
        // group's bounds.
        this.setSize(baseImages[0].getWidth(), baseImages[0].getHeight());
        // Wrapping the sound start in an action defers it to the group's first act instead of
        // construction time.
        this.addAction(new CallAction() {
            @Override
            public void call() {
                for (int i = 0; i < sounds.length; i++) {
                    // 启动音效
                    sounds[i].play(false);
                }
            }
        });

        // Every timer starts full, so each pot begins a cooking cycle as soon as the panel exists.
        for (int i = 0; i < timers.length; i++) {
            // 初始值
            timers[i] = cookTime;
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        for (int i = 0; i < slotCount; i++) {
            // A timer at or below zero is skipped, so the light and chime fire once per cycle, on
            // the frame the timer crosses zero.
            if (timers[i] > 0) {
                // 更新计时器
                timers[i] -= delta;
                if (timers[i] <= 0) {
                    // 播放通知音效, 然后停止播放
                    readyLights[i].setVisible(true);
                    AudioManager.playAssetSound(//
                            // 音效-完成提醒
                            "mfx/sys_06.mp3"//
                    );
                    sounds[i].stop();
                }
            }
        }
    }

    private int lastSlot;

    @Override
    public final Object pickUp(float x, float y) {
        Plate plate = null;
        // Scans from the top pot down and takes only the first pot that is visible and ready; null
        // is returned when none qualifies.
        for (int i = slotCount - 1; i >= 0; i--) {
            if (cookers[i].isVisible() && timers[i] <= 0) {
                // 暂时隐藏
                cookers[i].setVisible(false);
                // 创建盘子
                plate = new Plate();
                final int itemId = GameData.itemValues.get(20);
                plate.addFood(new Lemon(itemId));
                // 对齐
                UiFactory.alignCenterOf(plate, cookers[i]);
                // Shifts the plate from this group's coordinates to the parent's, since the plate
                // is not added to this group.
                plate.moveBy(getX(), getY());
                // 刷新状态
                plate.setOrigin(Align.center);
                plate.setScale(0.9f);
                plate.addAction(Actions.scaleTo(1f, 1f, 0.15f));

                lastSlot = i;
                break;
            }
        }
        return plate;
    }

    @Override
    public final void returnActor(Object food, float dropX, float dropY) {
        FoodPile plate = (FoodPile) food;
        // If the pot is already visible, the plate is left as it is.
        if (cookers[lastSlot].isVisible()) {
            return;
        }
        // The slot is copied into a final local because the callback runs after the move, when
        // lastSlot may have changed.
        final int slot = this.lastSlot;
        // The plate moves back over the pot in parent coordinates and shrinks to 0.9 within 0.2
        // seconds; then the pot reappears and the plate is removed.
        Action action = Actions.sequence( //
                Actions.parallel( //
                        // 位置
                        Actions.moveToAligned( //
                                cookers[lastSlot].getX() + cookers[lastSlot].getWidth() / 2 + getX(), //
                                cookers[lastSlot].getY() + cookers[lastSlot].getHeight() / 2 + getY(), //
                                Align.center, //
                                0.2f //
                        ),
                        Actions.scaleTo(0.9f, 0.9f, 0.2f)), //
                new CallAction() {
                    @Override
                    public void call() {
                        cookers[slot].setVisible(true);
                    }
                }, //
                Actions.removeActor());

        plate.addAction(action);
    }

    /** 重置时 */
    @Override
    public final void onDropped() {
        // Restarts the taken pot's cycle: full timer, pour view shown and pouring, light off,
        // sound playing.
        timers[lastSlot] = cookTime;
        cookers[lastSlot].setVisible(true);
        cookers[lastSlot].startPour();
        readyLights[lastSlot].setVisible(false);
        // 恢复音效
        sounds[lastSlot].play(false);
    }

    public static Actor buildPreview(int index) {
        Group group = new Group();

        Image first = UiFactory.newImage(images[index]);
        group.addActor(first);
        group.setSize(first.getWidth(), first.getHeight());

        // Example: index 2 puts copies at (17, 35) and (34, 70), each behind the earlier ones, and
        // the group grows to cover the last copy.
        for (int x = 1; x <= index; x++) {
            final Image img = new Image(first.getDrawable());
            group.addActor(img);
            img.setZIndex(0);
            img.setPosition(17 * x, 35 * x);
            group.setSize(img.getX() + img.getWidth(), img.getY() + img.getHeight());
        }
        if (index == 2) {
            // 3个的时候再缩小一点
            group.setOrigin(Align.center);
            group.setScale(.7f);
        }

        return group;
    }

}
