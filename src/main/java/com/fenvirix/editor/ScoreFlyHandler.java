/*
 * Pays out and sends away the customer carried by the event. It first removes the customer from
 * the scene's drop targets and food cards, then builds a coin group that collects itself after
 * five seconds through CoinBurstFinishAction or on a tap through CoinBurstTouchListener, both
 * given the same total. The customer then bobs and slides off a random side, the order counters
 * drop, and food spawns when the queue runs out.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvirix.common.popup.Customer;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

final class ScoreFlyHandler implements Listener {
    final LevelScene scene;

    ScoreFlyHandler(LevelScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onEvent(Object event) {
        Customer customer = (Customer) event;
        // Removal compares by identity. Every foodCards slot holding this customer is cleared, not
        // just the first.
        scene.dropTargets.removeValue(customer, true);
        boolean found = false;
        int i = 0;
        while (i < scene.foodCards.length) {
            if (scene.foodCards[i] == customer) {
                scene.foodCards[i] = null;
                found = true;
            }
            i++;
        }
        // A customer not found in foodCards gets no payout, no exit and no counter change, so a
        // repeated event for an already cleared customer goes no further.
        if (!found) return;
        int basePay = customer.getEarned();
        int tip = customer.getReward();
        if (basePay > 0) {
            Group group = UiFactory.newGroup();
            scene.blockingDialog = group;
            scene.overlayRoot.addActor(group);
            AudioManager.playAssetSound("mfx/gst_02.mp3");
            Actor spacer = new Actor();
            spacer.setSize(90, 80);
            group.addActor(spacer);
            group.setSize(spacer.getWidth(), spacer.getHeight());
            // Alignment 4 is bottom in libGDX, so the group's bottom centre sits at the customer's
            // horizontal centre, 20 units below the card layer.
            group.setPosition(customer.getX() + customer.getWidth() / 2.0f,
                    scene.cardLayer.getY() - 20.0f, 4);
            // scrollOffset gains only the base pay; the tip goes into scrollRange further down.
            scene.scrollOffset += basePay;
            for (int coinIdx = 0; coinIdx < 11; coinIdx++) {
                Image coin = UiFactory.newImage("dialog/common/jinbi-dange1.png");
                group.addActor(coin);
                // Even indices form a left column and odd ones a right column 7 units higher, and
                // rows climb 6 per pair. For example, index 0 lands at (10, 41), index 1 at (coin
                // width, 48), and index 6 at (4, 59) after its extra 6-unit shift left.
                float cx = coinIdx % 2 == 0 ? 0 : coin.getWidth() - 10;
                float cy = (coinIdx / 2) * 6 + 35 + (coinIdx % 2 == 1 ? 7 : 0);
                if (coinIdx == 6) cx -= 6;
                coin.setPosition(cx + 10, cy + 6);
                coin.getColor().a = 0.0f;
                // Each coin starts invisible and waits 0.03 s per index (0.30 s for the last),
                // then drops 35 units over 0.5 s while fading in.
                coin.addAction(Actions.sequence(Actions.delay(coinIdx * 0.03f),
                        Actions.parallel(Actions.moveBy(0, -35, 0.5f, Interpolation.sineIn),
                                Actions.fadeIn(0.2f))));
            }
            Image coinTail = UiFactory.newImage("dialog/common/jinbi-dange2.png");
            group.addActor(coinTail);
            coinTail.setPosition(33, 43);
            coinTail.getColor().a = 0.0f;
            coinTail.addAction(Actions.sequence(Actions.delay(0.24f),
                    Actions.parallel(Actions.moveBy(0, -35, 0.5f, Interpolation.sineIn),
                            Actions.fadeIn(0.2f))));
            if (tip > 0) {
                for (int tipIdx = 0; tipIdx < 5; tipIdx++) {
                    Image tipCoin = UiFactory.newImage("dialog/common/xiaofei1.png");
                    group.addActor(tipCoin);
                    float tx = 30;
                    // All tip coins share x 30 with no extra offset; for example, tipIdx 3 lands
                    // at y 48 and tipIdx 4 at y 47.
                    float ty = (tipIdx / 2) * 6 + 35 + (tipIdx % 2 == 1 ? 7 : 0);
                    tipCoin.setPosition(tx, ty);
                    tipCoin.getColor().a = 0.0f;
                    tipCoin.addAction(Actions.sequence(Actions.delay(tipIdx * 0.03f),
                            Actions.parallel(Actions.moveBy(0, -35, 0.5f, Interpolation.sineIn),
                                    Actions.fadeIn(0.2f))));
                }
                Image tipTail = UiFactory.newImage("dialog/common/xiaofei2.png");
                group.addActor(tipTail);
                tipTail.setPosition(53, 37);
                tipTail.getColor().a = 0.0f;
                tipTail.addAction(Actions.sequence(Actions.delay(0.24f),
                        Actions.parallel(Actions.moveBy(0, -35, 0.5f, Interpolation.sineIn),
                                Actions.fadeIn(0.2f))));
                // The tip is folded into basePay so both collection paths credit the total; for
                // example, 20 base plus 5 tip credits 25.
                basePay += tip;
                scene.scrollRange += tip;
            }
            group.addAction(Actions.sequence(Actions.delay(5.0f),
                    new CoinBurstFinishAction(this, group, basePay),
                    Actions.parallel(Actions.fadeOut(0.4f), Actions.moveBy(0, 50, 0.4f)),
                    Actions.removeActor()));
            group.addListener(new CoinBurstTouchListener(this, group, basePay));
        }
        // Leave the screen on a randomly chosen side while bobbing up and down.
        float exitX;
        if (RandomUtil.nextInt(2) == 0) {
            // The left exit puts the customer's right edge 30 units past the screen's left edge.
            exitX = -customer.getWidth() - 30;
        } else {
            exitX = scene.getWidth() + customer.getWidth() + 30;
        }
        // A repeat count of -1 bobs forever: 15 units up and back every 0.4 s, until removeActor
        // in the exit sequence takes the customer off the stage.
        RepeatAction bob = Actions.repeat(-1, Actions.sequence(
                Actions.moveBy(0, 15, 0.2f), Actions.moveBy(0, -15, 0.2f)));
        customer.addAction(Actions.sequence(Actions.delay(0.5f), bob));
        // The duration is distance over 400 units per second, measured from the current x. For
        // example, x 200 and width 100 leaving left gives exitX -130, a distance of 330 units and
        // 0.825 s.
        customer.addAction(Actions.sequence(Actions.delay(0.5f),
                Actions.moveBy(exitX - customer.getX(), 0,
                        Math.abs((exitX - customer.getX()) / 400.0f)),
                Actions.removeActor()));
        scene.orderTotal--;
        scene.orderCountLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d",
                new Object[]{Integer.valueOf(scene.orderTotal)}));
        scene.queuedOrders--;
        // Food spawns only once the queued count reaches zero or below.
        if (scene.queuedOrders <= 0) {
            scene.spawnFood(false, 0.0f);
        }
    }
}
