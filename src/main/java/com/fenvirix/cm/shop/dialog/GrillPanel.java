/*
 * Acts as a grill that gives out up to three foods of one id per cycle and then needs a tap to
 * restart its cooking animation. pickUp drives the cycle: each take lowers uses, the third take
 * swaps the animation for the cutter image, the next tap hides the cutter and restarts the
 * animation, and the animation's finish listener refills uses to 3. Only a panel built with
 * preview false is active; a preview panel shows one image and never returns food.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.widgets.QuadGroup;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

/**
 * 烤肉架
 * 
 * <br>
 * 可取3次, 取完后需要切割, 切割动画结束后恢复
 */
public final class GrillPanel extends QuadGroup implements DropTarget {

    private Image idleImage;
    private Image activeImage;

    private FrameAnimation smokeEffect;

    private FrameAnimation cookAnim;
    private Image cutterImage;

    /**
     * Foods left in the current cycle; pickUp decrements it and the finish listener sets it back
     * to 3.
     */
    int uses = 3;

    /** 产出的物品id */
    private int itemId;

    /**
     * Set only by the non-preview constructor; while it is false, pickUp always returns null.
     */
    private boolean active;

    @Override
    public final Object pickUp(float x, float y) {
        if (!active) {
            return null;
        }
        // Example: starting from 3, takes leave 2, 1 and 0; the take that reaches 0 still returns
        // a food and shows the cutter.
        if (uses > 0) {
            // 烹饪阶段
            uses--;
            if (uses <= 0) {
                // 用完
                cookAnim.setVisible(false);
                cutterImage.setVisible(true);
            }
            // Each take builds a new food actor, so the grill holds no item of its own.
            FoodActor result = android.support.graphics.drawable.GameUtils.Helper.newFood(itemId);
            // 设置出现位置
            result.setPosition(120 + this.getX(), 135 + this.getY(), Align.center);
            return result;
        } else if (cutterImage.isVisible()) {
            // 切割阶段, 启动动画
            cutterImage.setVisible(false);
            cookAnim.setVisible(true);
            cookAnim.restart();
            // 播放烹饪音效
            AudioManager.playOwnSoundLooped(//
                    "mfx/lv3_03.mp3", //
                    // 不循环
                    false //
            );
        }
        return null;
    }

    @Override
    public final void returnActor(Object obj, float dropX, float dropY) {
        // A returned food flies to the grill's centre, shrinks to nothing and is removed; the use
        // already spent in pickUp is not refunded.
        FoodActor item = (FoodActor) obj;
        item.addAction( //
                Actions.sequence( //
                        Actions.moveToAligned( //
                                this.getX() + this.getWidth() / 2, //
                                this.getY() + this.getHeight() / 2, //
                                Align.center, //
                                0.2f), //
                        Actions.scaleTo(0, 0, 0.2f), //
                        Actions.removeActor()));
    }

    public GrillPanel(int itemId, boolean preview) {
        idleImage = UiFactory.newImage( //
                "dialog/shop3/kaoroujia1.png");
        activeImage = UiFactory.newImage( //
                "dialog/shop3/kaoroujia2-2.png");

        this.itemId = itemId;

        if (preview) {
            // 预览图
            this.addActor(activeImage);
            setSize(activeImage.getWidth(), activeImage.getHeight());
        } else {
            active = true;
            this.addActor(idleImage);
            setSize(idleImage.getWidth(), idleImage.getHeight());

            // 加入烹饪动画
            if (itemId == 25) {
                // 鸡肉
                cookAnim = UiFactory.newAnimation( //
                        "dialog/shop3/kaoji.png" //
                        , 6, 2, 0, 11, 0.1f);// 6列2行, 帧0-11
                cutterImage = UiFactory.newImage(//
                        "dialog/shop3/qiexia2.png");
            } else {
                // 羊肉
                cookAnim = UiFactory.newAnimation( //
                        "dialog/shop3/yangrou.png" //
                        , 6, 2, 0, 11, 0.1f);
                cutterImage = UiFactory.newImage(//
                        "dialog/shop3/qiexia.png");
            }

            // 烹饪阶段
            this.addActor(cookAnim);
            cookAnim.setPosition(120, 40, Align.bottom);
            // Keeping the finished animation in the group lets pickUp restart it on the next
            // cycle; stop(false) leaves it idle until then.
            cookAnim.setRemoveOnFinish(false);
            cookAnim.setLoop(false);
            cookAnim.stop(false);
            cookAnim.setFinishListener(new Listener() {
                @Override
                public final void onEvent(Object obj) {
                    // 可以继续取
                    uses = 3;
                    // 播放提醒
                    AudioManager.playOwnSoundLooped(//
                            "mfx/lv3_02.mp3", //
                            // 不循环
                            false//
                    );
                }
            });

            // 切割阶段
            this.addActor(cutterImage);
            cutterImage.setPosition(120, 40, Align.bottom);
            cutterImage.setVisible(false);

            smokeEffect = UiFactory.newAnimationRow(//
                    // 烧烤烟雾
                    "dialog/shop3/shaokao-yanwu.png", //
                    8, 7, 0.1f);
            this.addActor(smokeEffect);
            // The smoke is centred on the cooking animation and scaled fivefold about its own
            // centre.
            UiFactory.alignCenterOf(smokeEffect, cookAnim);
            smokeEffect.setLoop(true);
            smokeEffect.setRemoveOnFinish(false);
            smokeEffect.setOrigin(Align.center);
            smokeEffect.setScale(5.0f);
        }
    }

    /**
     * Nothing to reset here, because pickUp already counted the use.
     */
    @Override
    public final void onDropped() {

    }
}
