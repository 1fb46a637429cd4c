/*
 * Builds a drink cup for levels 0 to 2 from stacked images: a shadow, a back layer, a vertical
 * HpBar gauge, a lid layer and a front layer, with a liquid stream image and the finished-product
 * image drawn underneath. The constructor sizes the group to the product image, positions every
 * layer against that size, applies per-level nudges and already starts the stream and lid
 * animations. startPour shows the cup layers and hides the product. It then attaches an action
 * that fills the gauge over delay seconds, moves the lid with the fill line, and finally swaps
 * back to the product image.
 */
package com.fenvirix.game.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.kitchen.plate.ingredient.Lemon;

import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.render.UiFactory;

/**
 * 饮料杯，按等级使用不同的图片
 */
public final class BottleView extends Group {

    // 按等级 1级为 0
    private static String[] backPaths = {
            "dialog/shop3/beizi-hou.png",
            "dialog/shop3/beizi-hou2.png",
            "dialog/shop3/beizi-hou3.png"
    };
    private static String[] frontPaths = {
            "dialog/shop3/beizi-qian.png",
            "dialog/shop3/beizi-qian2.png",
            "dialog/shop3/beizi-qian3.png"
    };
    private static String[] liquidPaths = {
            "dialog/shop3/yinliao.png",
            "dialog/shop3/yinliao2.png",
            "dialog/shop3/yinliao3.png"
    };

    /**
     * Index into the three path tables and selector for the per-level offsets and lid animation;
     * only 0, 1 and 2 have entries, so any other value fails at the first table lookup.
     */
    private int level;
    Image shadow;// 投影
    Image back;// 杯子后层
    Image front;// 杯子前层
    HpBar gauge;// 填充视图
    private Image liquid;// 液流
    Image lid;// 随液面移动的图层
    Image content;// 成品图
    float delay; // 当前的杯子耗时

    public BottleView(float delay, int level) {
        setTransform(false);
        this.level = level;
        shadow = UiFactory.newImage("dialog/shop3/touying.png");
        back = UiFactory.newImage(backPaths[level]);
        front = UiFactory.newImage(frontPaths[level]);
        gauge = new HpBar(UiFactory.getRegion(liquidPaths[level]), HpBar.BarType.Vertical);
        liquid = UiFactory.newImage("dialog/shop3/liudong.png");
        lid = UiFactory.newImage("dialog/shop3/ding2.png");

        // 成品容器
        addActor(liquid);// 液体图
        // Added before the cup layers, so it and the stream draw beneath them; its size must be
        // known here because every later position uses the group's width and height.
        content = UiFactory.newImage(Lemon.imagePaths[level]);
        addActor(content);// 成品图

        // 容器大小与成品图一致
        setSize(content.getWidth(), content.getHeight());

        addActor(shadow);// 阴影
        addActor(back);// 后面
        addActor(gauge);// 液体槽
        addActor(lid);// 瓶盖
        addActor(front);// 前面

        // 接下来调整位置
        shadow.setPosition(getWidth() / 2, 8, Align.center);
        gauge.setPosition(getWidth() / 2, 6, Align.bottom);
        front.setPosition(getWidth() / 2, 6, Align.bottom);
        // Placed at the bottom edge of front, so front must be positioned first.
        back.setPosition(getWidth() / 2, front.getY(), Align.bottom);
        this.delay = delay;
        // 进度条归零
        gauge.setTimeScale(0);
        gauge.setValue(0.0f, true);

        // 调整个别参数
        switch (level) {
            // Fixed pixel nudges per level on top of the centred placement; the lid is placed
            // afterwards from the nudged gauge, so the gauge offsets carry over to it.
            case 0:
                front.moveBy(-1, 0);
                back.moveBy(-1, 0);
                gauge.moveBy(0, 2);
                break;
            case 1:
                front.moveBy(-3, 0);
                back.moveBy(-6, -7.5f);
                gauge.moveBy(-3, 1);
                shadow.moveBy(-3, 2);
                break;
            case 2:
                front.moveBy(-3, -1);
                back.moveBy(-3, -1);
                gauge.moveBy(-3, 12);
                shadow.moveBy(-3, -1);
                break;
        }

        // 液流
        liquid.setHeight(54);
        if (level == 2) {
            liquid.setHeight(46);
        }
        liquid.setOrigin(Align.center);
        liquid.setPosition(getWidth() / 2, getHeight(), Align.top);
        lid.setPosition(gauge.getX() + gauge.getWidth() / 2, gauge.getY(), Align.center);
        lid.getColor().a = 0;

         // 设置液面属性
        liquid.setScaleX(0f);
        // The stream grows from zero width over 0.2 s, holds for delay, then shrinks over 0.2 s;
        // with delay 2 the whole sequence lasts 2.4 s.
        liquid.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, 0.2f),
                Actions.delay(delay),
                Actions.scaleTo(0f, 1f, 0.2f)
        ));
        // 瓶盖动画 & 设置瓶盖属性
        lid.getColor().a = 0;
        lid.addAction(Actions.fadeIn(0.1f));
        lid.setOrigin(Align.center);
        if (level == 0) {
            lid.setScaleX(0.8f);
            lid.addAction(Actions.scaleTo(1f, 1f, delay));
        } else if (level == 2) {
            // Level 2 lid pulse: with delay 2 it scales to full in 0.3 s, narrows to 0.8 width
            // over 1.1 s and returns over 0.6 s, so the three steps add up to delay. Level 1 gets
            // only the fade.
            lid.setScale(0.5f);
            lid.addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f, delay * 0.15f),
                    Actions.scaleTo(0.8f, 1f, delay * 0.55f),
                    Actions.scaleTo(1f, 1f, delay * 0.3f)
            ));
        }
    }

    /**
     * Resets the cup layers, stream, lid and gauge to their starting state before attaching the
     * fill action, so the lid starts again at the gauge bottom.
     */
    public final void startPour() {
        content.setVisible(false);
        shadow.setVisible(true);
        back.setVisible(true);
        gauge.setVisible(true);
        front.setVisible(true);


        // 设置液面属性
        liquid.setScaleX(0f);
        liquid.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, 0.2f),
                Actions.delay(delay),
                Actions.scaleTo(0f, 1f, 0.2f)
        ));
        // 瓶盖动画 & 设置瓶盖属性
        lid.getColor().a = 0;
        lid.setPosition(gauge.getX() + gauge.getWidth() / 2, gauge.getY(), Align.center);
        lid.addAction(Actions.fadeIn(0.1f));
        if (level == 0) {
            lid.setScaleX(0.8f);
            lid.addAction(Actions.scaleTo(1f, 1f, delay));
        } else if (level == 2) {
            lid.setScale(0.5f);
            lid.addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f, delay * 0.15f),
                    Actions.scaleTo(0.8f, 1f, delay * 0.55f),
                    Actions.scaleTo(1f, 1f, delay * 0.3f)
                    ));
        }

        // 按耗时填充进度
        gauge.setValue(0.0f, true);
        // Anonymous action owned by the gauge; it accumulates elapsed time in tmp and returns
        // false until done, so the stage keeps calling it each frame.
        gauge.addAction(new Action() {

            private float tmp = 0;

            @Override
            public boolean act(float delta) {
                        tmp += delta;
                        gauge.setValue(tmp / delay, true);
                        // The lid centre follows the fill line: with delay 2 and tmp 0.5 the
                        // fraction is 0.25, so the lid's centre sits a quarter of the gauge height
                        // above the gauge bottom.
                        lid.setY(gauge.getY() + gauge.getHeight() * (tmp/delay) - lid.getHeight() / 2);

                // 动画完成
                if (tmp >= delay) {
                    // Snaps to exactly full, because the last delta usually overshoots delay, then
                    // hides the cup layers and shows the product; returning true removes the
                    // action.
                    gauge.setValue(1.0f, true);
                    gauge.clearActions();
                    shadow.setVisible(false);
                    back.setVisible(false);
                    gauge.setVisible(false);
                    front.setVisible(false);

                    content.setVisible(true);
                    lid.addAction(Actions.fadeOut(0.1f));
                    return true;
                }
                return false;
            }
        });
    }

}
