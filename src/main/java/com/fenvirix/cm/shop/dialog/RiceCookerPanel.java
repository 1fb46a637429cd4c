/*
 * Models a rice cooker that cooks one batch per tap and then gives out cooked food. The first
 * pickUp on an unlocked cooker starts cooking; act adds frame time until cookTime is reached, then
 * marks the batch done and plays the finish effects. While done, each pickUp returns a new food,
 * and onDropped ends the batch by clearing done and the visuals; after that, the next tap starts
 * another batch. A locked cooker shows only the lock image, creates none of the other parts and
 * never returns food.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.sound.SoundHandle;

/**
 * 电饭煲
 */
public final class RiceCookerPanel extends QuadGroup implements DropTarget {

    /**
     * Indexed by the constructor's level and by buildPreview's idx, both read directly, so only 0
     * to 2 work.
     */
    private static String[] images = { //
            "dialog/shop3/dianfanbao1.png", //
            "dialog/shop3/dianfanbao2.png", //
            "dialog/shop3/dianfanbao3.png", //
    };

    private Image baseImage;

    private FrameAnimation steamEffect;

    private SoundHandle sound;

    // 开盖
    private Image openImage;

    /**
     * Fixed at construction; a locked cooker leaves openImage, readyLight, recipe, sound and
     * steamEffect null.
     */
    private boolean unlocked;

    /**
     * cooking and done are never true together, because act clears cooking when it sets done.
     */
    private boolean cooking;// 是否正在烹饪

    private boolean done = false;// 是否已煮好

    private float elapsed;// 已计时长
    private Image readyLight;// 一个灯亮着

    private ToolConfig recipe;// 配置

    /**
     * Seconds needed per batch, read from the recipe's cooking times at the given level.
     */
    private float cookTime;

    @Override
    public final Object pickUp(float x, float y) {
        if (!unlocked) {
            return null;
        }
        // Once done, every tap returns a new item of type 21 until onDropped clears done.
        if (done) {
            // 拿出煮好的物品
            FoodActor food = android.support.graphics.drawable.GameUtils.Helper.newFood(21);
            food.setPosition(//
                    getX() + getWidth() / 2, //
                    getY() + getHeight() / 2, //
                    Align.center);
            return food;
        } else if (!cooking) {
            // 第一次点击
            cooking = true;
            // 显示灯光
            readyLight.setVisible(true);
            // 开始煮
            sound.play(true);
        }
        return null;
    }

    @Override
    public final void returnActor(Object obj, float dropX, float dropY) {
        // A returned food is animated into the cooker's centre, shrunk and removed, so nothing is
        // kept.
        FoodActor food = (FoodActor) obj;
        // 直接释放
        food.addAction( //
                Actions.sequence( //
                        Actions.moveToAligned( //
                                getX() + getWidth() / 2, //
                                getY() + getHeight() / 2, //
                                Align.center, //
                                0.2f), //
                        Actions.scaleTo(0, 0, 0.2f), //
                        Actions.removeActor()));
    }

    /**
     * @param level 电饭煲样式索引
     */
    public RiceCookerPanel(int level, boolean unlocked) {
        this.unlocked = unlocked;
        if (!unlocked) {
            // 未解锁
            baseImage = UiFactory.newImage("dialog/shop3/dianfanbao-suo.png");
            setSize(baseImage.getWidth(), baseImage.getHeight());
            this.addActor(baseImage);
        } else {
            baseImage = UiFactory.newImage(images[level]);
            setSize(baseImage.getWidth(), baseImage.getHeight());
            this.addActor(baseImage);

            // 开盖, 默认不显示
            openImage = UiFactory.newImage(//
                    "dialog/shop3/mifan-kai.png");
            this.addActor(openImage);
            openImage.setPosition(getWidth() / 2, 47, Align.bottom);
            openImage.setVisible(false);

            // 灯光, 默认不显示
            readyLight = UiFactory.newImage(
                    "dialog/shop3/dianfanbao-lvdeng.png");
            this.addActor(readyLight);
            readyLight.setVisible(false);
            readyLight.setPosition(getWidth() / 2, 24, Align.bottom);

            // Recipe settings come from the registry entry with id 10019, whose cooking times are
            // indexed by level.
            this.recipe = ItemRegistry.get(//
                    ToolConfig.class//
                    , 10019//
            );

            this.cookTime = this.recipe.getCookingTimes()[level];
            this.done = false;
            this.elapsed = 0f;
            this.sound = new SoundHandle(//
                    // 音效-烹饪阶段
                    "mfx/lv3_01.mp3",
                    false);
            // 烟雾
            steamEffect = UiFactory.newAnimationRow(
                    "dialog/shop3/fan-yanwu.png", 8, 7, 0.12f);
            this.addActor(steamEffect);
            steamEffect.setLoop(true);
            steamEffect.setVisible(false);
            steamEffect.setPosition(getWidth() / 2, 93, Align.center);
            // 隐藏
            steamEffect.setVisible(false);
        }
    }

    /** 烹饪时长设为1秒 */
    public final void resetCookTime(float sale) {
        // The value passed in is not used; cookTime becomes 1. Because act compares elapsed with
        // cookTime every frame, a batch already past 1 second finishes on the next frame.
        this.cookTime = 1;
    }

    /** 烹饪中 */
    public final boolean isCooking() {
        return this.cooking;
    }

    @Override
    public final void onDropped() {
        // Resetting elapsed here matters because act starts adding again only after the next tap
        // sets cooking.
        this.done = false;
        this.elapsed = 0f;
        // 隐藏开盖和灯光, 淡出蒸汽
        this.openImage.setVisible(false);
        this.readyLight.setVisible(false);
        // The steam fades out and is then hidden; the next completion fades it in again from alpha
        // 0.
        this.steamEffect.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.visible(false)));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Nothing is timed while the cooker is idle or finished.
        if (!cooking || done) {
            return;
        }
        elapsed += delta;
        // Example: with cookTime 5 at 60 frames per second, elapsed passes 5 at about frame 300;
        // this block runs once, because done then stops further updates.
        if (elapsed >= cookTime) {
            done = true;
            cooking = false;
            // 改成完成图
            openImage.setVisible(true);
            sound.stop();

            // 播放完成提醒
            AudioManager.playAssetSound(//
                    "mfx/sys_05.mp3");

            // 添加向上扩散的白烟
            Image higherSmoke = UiFactory.newImage( //
                    "dialog/shop3/fan-kuoshanyanwu.png");
            this.addActor(higherSmoke);
            higherSmoke.setPosition(getWidth() / 2, 78, Align.center);
            higherSmoke.setOrigin(Align.center);
            // The white smoke doubles in size and fades over the same second, then removes itself,
            // so each completion adds one short-lived image.
            Action action = Actions.sequence( //
                    Actions.parallel( //
                            // 1秒内放大到2倍
                            Actions.scaleTo(//
                                    // x y
                                    2.0f, 2.0f, 1f,
                                    // sine out
                                    Interpolation.sineOut //
                            ),
                            Actions.fadeOut(1.0f, Interpolation.sineOut)), //
                    Actions.removeActor() //
            );
            higherSmoke.addAction(action);

            steamEffect.setVisible(true);
            steamEffect.restart();
            // Alpha is zeroed before the fade so the steam always fades in from invisible, even
            // after onDropped's fade-out.
            steamEffect.getColor().a = 0f;
            steamEffect.addAction(Actions.fadeIn(1.0f));
        }
    }

    public static boolean isUnlocked() {
        // Both conditions must hold: shop 3 unlocked and the GameData entry for (3, 3006)
        // unlocked.
        return android.support.graphics.drawable.GameUtils.Helper.isShopUnlocked(3) && GameData.isUnlocked(3, 3006);
    }

    public static Group buildPreview(int idx) {
        Group group = new Group();

        Image first = UiFactory.newImage(images[idx]);
        group.addActor(first);
        group.setSize(first.getWidth(), first.getHeight());

        // Example: idx 2 with a 100-wide image places copies at x 100 and 200, so the group is 300
        // wide; setZIndex(0) draws each new copy behind the earlier ones.
        for (int x = 1; x <= idx; x++) {
            final Image img = new Image(first.getDrawable());
            group.addActor(img);
            img.setZIndex(0);
            img.setX(first.getWidth() * x);
            group.setSize(img.getX() + img.getWidth(), img.getY() + img.getHeight());
        }

        if (idx == 2) {
            // 3个的时候再缩小一点
            group.setOrigin(Align.center);
            group.setScale(.7f);
        }

        return group;
    }

}
