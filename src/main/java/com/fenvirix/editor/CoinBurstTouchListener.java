/*
 * Tap-to-collect path for a payout group built by ScoreFlyHandler. The first touch credits the
 * score, plays the sound, bursts ten sparkles over the group and fades it upward. It then zeroes
 * the scene's game-over countdown and rechecks game over.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

final class CoinBurstTouchListener extends InputListener {
    final ScoreFlyHandler handler;
    final Group group;
    /**
     * Set on the first touch, so later taps on the fading group are ignored.
     */
    private boolean fired = false;
    private int earned;

    CoinBurstTouchListener(ScoreFlyHandler handler, Group group, int earned) {
        this.handler = handler;
        this.group = group;
        this.earned = earned;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (fired) return false;
        fired = true;
        // Stars start invisible and wait 0 to 0.4 s. Each then appears at a random centre point
        // inside the group's bounds, flashes for about 0.22 s (0.08 + 0.04 + 0.1) and is removed.
        for (int s = 0; s < 10; s++) {
            Image star = UiFactory.newImage("dialog/common/xinxing.png");
            star.setOrigin(1);
            star.setScale(RandomUtil.nextFloat(0.2f, 1.0f));
            star.getColor().a = 0.0f;
            group.getParent().addActor(star);
            final CoinBurstTouchListener self = this;
            star.addAction(Actions.sequence(Actions.delay(RandomUtil.nextFloat(0.0f, 0.4f)),
                    new CallAction() {
                        @Override
                        public void call() {
                            actor.setPosition(RandomUtil.nextFloat(0, self.group.getWidth()),
                                    RandomUtil.nextFloat(0, self.group.getHeight()), 1);
                            actor.moveBy(self.group.getX(), self.group.getY());
                            UiFactory.disableTouch(actor);
                        }
                    },
                    Actions.fadeIn(0.08f), Actions.delay(0.04f), Actions.fadeOut(0.1f),
                    Actions.removeActor()));
        }
        handler.scene.scoreCounter.add(earned);
        AudioManager.playAssetSound("mfx/gst_03.mp3");
        // Clearing the group's actions cancels the five-second sequence holding
        // CoinBurstFinishAction, which would otherwise credit the same amount a second time.
        group.clearActions();
        final CoinBurstTouchListener self = this;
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
        // Returning false leaves the touch unhandled, so this listener gets no touchUp or drag for
        // it.
        return false;
    }
}
