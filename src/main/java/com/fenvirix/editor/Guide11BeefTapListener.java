/*
 * Tap handler for the first step of this guide. On a tap at index 0 it removes the dialog's
 * pointer, moves the dialog to index 1, and calls pickUp on each BeefItem among the scene's
 * stations. For each such item it queues a CallAction on the dialog that runs the next callback
 * after 3.1 seconds, so the guide waits out that delay before moving on.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.cm.shop.dialog.BeefItem;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.action.CallAction;

/**
 * Guide step 0 tap: produces beef and advances the guide 3.1 seconds later.
 */
final class Guide11BeefTapListener extends InputListener {

    private LevelScene scene;
    /**
     * Package-private, and reached from the anonymous CallAction through
     * Guide11BeefTapListener.this.
     */
    final GuideDialog dialog;

    Guide11BeefTapListener(LevelScene scene, GuideDialog dialog) {
        this.scene = scene;
        this.dialog = dialog;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only index 0 reacts. Moving to 1 at once makes later taps fall through to super, so the
        // step runs once.
        if (this.dialog.getIndex() == 0) {
            // The pointer goes away at once, before the delay starts, so it is not shown during
            // the wait.
            this.dialog.getPointer().remove();
            this.dialog.setIndex(1);
            java.util.Iterator iterator = this.scene.stations.iterator();

            while (iterator.hasNext()) {
                DropTarget station = (DropTarget) iterator.next();
                // One delayed callback is queued per BeefItem found. With no BeefItem the guide
                // never advances from this tap.
                if (station instanceof BeefItem) {
                    // pickUp always gets (0, 0), not the tap position.
                    station.pickUp(0.0F, 0.0F);
                    // The delay runs as a dialog action, so it counts down only while the dialog
                    // acts.
                    this.dialog.addAction(Actions.sequence(Actions.delay(3.1F), new CallAction() {
                        @Override
                        public final void call() {
                            Guide11BeefTapListener.this.dialog.runNextCallback();
                        }
                    }));
                }
            }
        }

        // InputListener.touchDown returns false by default, so the touch is not claimed here.
        return super.touchDown(event, x, y, pointer, button);
    }
}
