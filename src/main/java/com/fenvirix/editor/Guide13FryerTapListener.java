/*
 * Handles the tap that starts the fryer part of a guide, with the dialog index acting as a
 * one-shot latch. The tap that finds 0 sets the index to 1, fires and re-times every ZhaguoStation
 * among the scene's stations, and queues one delayed guide advance per station. Later taps go
 * straight to the inherited handler.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.ZhaguoStation;
import com.fenvirix.g.cm.drag.DropTarget;
import java.util.Iterator;
import per.sunmes.lesrb.action.CallAction;

/**
 * Tap handler for guide step 0. It removes the pointer, fires each ZhaguoStation, resets its timer
 * and queues the next guide callback.
 */
final class Guide13FryerTapListener
        extends InputListener {

    private LevelScene scene;
    /**
     * Also read later by the anonymous CallAction, when its delay ends.
     */
    final GuideDialog dialog;

    Guide13FryerTapListener(LevelScene scene, GuideDialog dialog) {
        this.scene = scene;
        this.dialog = dialog;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only index 0 reacts, and it is set to 1 at once, so repeat taps just reach the default
        // handler.
        if (this.dialog.getIndex() == 0) {
            this.dialog.getPointer().remove();
            this.dialog.setIndex(1);
            // Every entry in stations must be a DropTarget, or the cast throws ClassCastException.
            for (Iterator iterator = this.scene.stations.iterator(); iterator.hasNext(); ) {
                DropTarget station = (DropTarget) iterator.next();
                if (station instanceof ZhaguoStation) {
                    // Each matching station queues its own delayed callback, so two ZhaguoStation
                    // entries would advance the guide twice.
                    station.pickUp(0.0F, 0.0F);
                    ((ZhaguoStation) station).resetTimer(3.0F);
                    // The 3.1s delay is 0.1s longer than the 3s timer reset above.
                    this.dialog.addAction(Actions.sequence(Actions.delay(3.1F), new CallAction() {
                        @Override
                        public final void call() {
                            Guide13FryerTapListener.this.dialog.runNextCallback();
                        }
                    }));
                }
            }
        }
        // The inherited InputListener.touchDown returns false, so this listener never claims the
        // touch and gets no touchUp for it.
        return super.touchDown(event, x, y, pointer, button);
    }
}
