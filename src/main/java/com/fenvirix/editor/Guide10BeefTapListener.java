/*
 * Touch listener for the beef steps of the tenth guide, driven by the GuideDialog's index. A tap
 * at index 0 or 2 removes the pointer and moves the index on. It then makes every BeefItem among
 * the scene's stations produce by calling pickUp, and queues the guide's next callback on the
 * dialog after a delay. Guide10Step2 sets the index to 2 between the two stages, so the second
 * stage only starts once that step has run.
 */
package com.fenvirix.editor;

import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.cm.shop.dialog.BeefItem;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.action.CallAction;

/**
 * Two-stage tap handler. Index 0 moves to 1 after a 6.4 second wait, and index 2 moves to 3 after
 * a 3.4 second wait.
 */
final class Guide10BeefTapListener extends InputListener {

    private LevelScene scene;
    /**
     * Package-private and final, so the anonymous CallActions can reach it through
     * Guide10BeefTapListener.this.
     */
    final GuideDialog dialog;

    Guide10BeefTapListener(LevelScene scene, GuideDialog dialog) {
        this.scene = scene;
        this.dialog = dialog;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Iterator iterator;
        DropTarget station;
        // Each branch sets the next index right away. A repeat tap before the delay ends then
        // matches neither branch and queues nothing.
        if (this.dialog.getIndex() == 0) {
            this.dialog.getPointer().remove();
            this.dialog.setIndex(1);
            iterator = this.scene.stations.iterator();

            while (iterator.hasNext()) {
                station = (DropTarget) iterator.next();
                // Every BeefItem produces and queues its own callback, so two beef stations would
                // advance the guide twice.
                if (station instanceof BeefItem) {
                    station.pickUp(0.0F, 0.0F);
                    // The delayed action is added to the dialog, not to the station, so it runs as
                    // the dialog acts. The first stage waits 6.4 seconds and the second 3.4.
                    this.dialog.addAction(Actions.sequence(Actions.delay(6.4F), new CallAction() {
                        @Override
                        public final void call() {
                            Guide10BeefTapListener.this.dialog.runNextCallback();
                        }
                    }));
                }
            }
        } else if (this.dialog.getIndex() == 2) {
            this.dialog.getPointer().remove();
            this.dialog.setIndex(3);
            iterator = this.scene.stations.iterator();

            while (iterator.hasNext()) {
                station = (DropTarget) iterator.next();
                if (station instanceof BeefItem) {
                    station.pickUp(0.0F, 0.0F);
                    this.dialog.addAction(Actions.sequence(Actions.delay(3.4F), new CallAction() {
                        @Override
                        public final void call() {
                            Guide10BeefTapListener.this.dialog.runNextCallback();
                        }
                    }));
                }
            }
        }

        // Passes the touch on unclaimed, the default for InputListener.
        return super.touchDown(event, x, y, pointer, button);
    }
}
