/*
 * Automatic collection of a payout group built by ScoreFlyHandler, run when the group's
 * five-second delay ends without a tap. It credits the score, scatters sparkle images over the
 * group and fades the group out, then lets the scene recheck game over. CoinBurstTouchListener
 * does the same on a tap, and both are given the same amount.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

final class CoinBurstFinishAction extends CallAction {
    final ScoreFlyHandler handler;
    final Group group;
    private int earned;

    CoinBurstFinishAction(ScoreFlyHandler handler, Group group, int earned) {
        this.handler = handler;
        this.group = group;
        this.earned = earned;
    }

    @Override
    public final void call() {
        // Removing the listeners stops CoinBurstTouchListener from crediting the same amount
        // again. Clearing the actions drops the pending sequence before the new fade sequence is
        // added below.
        group.clearListeners();
        group.clearActions();
        handler.scene.scoreCounter.add(earned);
        for (int s = 0; s < 30; s++) {
            Image star = UiFactory.newImage("dialog/common/xinxing.png");
            // Alignment 1 is centre in libGDX, so the random 0.2 to 1.0 scale keeps each star
            // centred on its own point.
            star.setOrigin(1);
            star.setScale(RandomUtil.nextFloat(0.2f, 1.0f));
            star.getColor().a = 0.0f;
            group.getParent().addActor(star);
            final CoinBurstFinishAction self = this;
            star.addAction(Actions.sequence(Actions.delay(RandomUtil.nextFloat(0.0f, 0.4f)),
                    new CallAction() {
                        @Override
                        public void call() {
                            // The position is picked only after the random delay, as a centre
                            // point inside the group's bounds. It is then shifted by the group's
                            // position, because the star is added to the group's parent rather
                            // than to the group.
                            actor.setPosition(RandomUtil.nextFloat(0, self.group.getWidth()),
                                    RandomUtil.nextFloat(0, self.group.getHeight()), 1);
                            actor.moveBy(self.group.getX(), self.group.getY());
                            UiFactory.disableTouch(actor);
                        }
                    },
                    Actions.fadeIn(0.08f), Actions.delay(0.04f), Actions.fadeOut(0.1f),
                    Actions.removeActor()));
        }
        // The group rises 50 units while fading over 0.4 s. Only then is the game-over countdown
        // zeroed and checked, so the check runs after the payout has been credited.
        AudioManager.playAssetSound("mfx/gst_03.mp3");
        final CoinBurstFinishAction self = this;
        group.addAction(Actions.sequence(
                Actions.parallel(Actions.fadeOut(0.4f), Actions.moveBy(0, 50, 0.4f)),
                new CallAction() {
                    @Override
                    public void call() {
                        self.handler.scene.gameOverCountdown = 0.0f;
                        self.handler.scene.checkGameOver();
                    }
                },
                Actions.removeActor()));
    }
}
