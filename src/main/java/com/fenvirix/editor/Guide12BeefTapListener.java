/*
 * Tap handler for the first step of this guide. A tap at index 0 removes the pointer, moves to
 * index 1, and calls pickUp at (0, 0) on each BeefItem among the scene's stations. For each one it
 * queues a dialog action that runs the next callback after 3.4 seconds. At any other index a tap
 * does nothing beyond the default handler.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.BeefItem;
import com.fenvirix.g.cm.drag.DropTarget;
import java.util.Iterator;
import per.sunmes.lesrb.action.CallAction;

/**
 * Tap handler for step 0. It removes the pointer, triggers every BeefItem and advances the guide
 * after 3.4 seconds.
 */
final class Guide12BeefTapListener
        extends InputListener {

    private LevelScene scene;
    /**
     * Package-private, and read by the anonymous CallAction through the outer instance.
     */
    final GuideDialog dialog;

    Guide12BeefTapListener(LevelScene scene, GuideDialog dialog) {
        this.scene = scene;
        this.dialog = dialog;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Index 0 is left at once, so this runs on the first tap only; later taps reach the
        // default handler.
        if (this.dialog.getIndex() == 0) {
            // The pointer is removed before the delay starts, so it is not shown while the guide
            // waits.
            this.dialog.getPointer().remove();
            this.dialog.setIndex(1);
            for (Iterator iterator = this.scene.stations.iterator(); iterator.hasNext(); ) {
                DropTarget station = (DropTarget) iterator.next();
                if (station instanceof BeefItem) {
                    station.pickUp(0.0F, 0.0F);
                    // One delayed callback is queued per BeefItem found, so several matches would
                    // advance the guide several times.
                    this.dialog.addAction(Actions.sequence(Actions.delay(3.4F), new CallAction() {
                        @Override
                        public final void call() {
                            Guide12BeefTapListener.this.dialog.runNextCallback();
                        }
                    }));
                }
            }
        }
        // The default InputListener.touchDown returns false, so this listener never claims the
        // touch.
        return super.touchDown(event, x, y, pointer, button);
    }

}
