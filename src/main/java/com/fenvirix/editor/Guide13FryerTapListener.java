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
    final GuideDialog dialog;

    Guide13FryerTapListener(LevelScene paramLevelScene, GuideDialog paramGuideDialog) {
        this.scene = paramLevelScene;
        this.dialog = paramGuideDialog;
    }

    @Override
    public final boolean touchDown(InputEvent paramInputEvent, float paramFloat1, float paramFloat2, int paramInt1, int paramInt2) {
        // Only index 0 reacts, and it is set to 1 at once, so repeat taps just reach the default
        // handler.
        if (this.dialog.getIndex() == 0) {
            this.dialog.getPointer().remove();
            this.dialog.setIndex(1);
            for (Iterator localIterator = this.scene.stations.iterator(); localIterator.hasNext(); ) {
                DropTarget localDropTarget = (DropTarget) localIterator.next();
                if ((localDropTarget instanceof ZhaguoStation)) {
                    // Each matching station queues its own delayed callback, so two ZhaguoStation
                    // entries would advance the guide twice.
                    localDropTarget.pickUp(0.0F, 0.0F);
                    ((ZhaguoStation) localDropTarget).resetTimer(3.0F);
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
        return super.touchDown(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
    }
}
