package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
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

    private LevelScene owner;
    final GuideDialog dialog;

    Guide11BeefTapListener(LevelScene owner, GuideDialog guideDialog) {
        this.owner = owner;
        this.dialog = guideDialog;
    }

    @Override
    public final boolean touchDown(InputEvent ev, float x, float y, int p, int b) {
        // Only index 0 reacts. Moving to 1 at once makes later taps fall through to super, so the
        // step runs once.
        if (this.dialog.getIndex() == 0) {
            this.dialog.getPointer().remove();
            this.dialog.setIndex(1);
            java.util.Iterator iterator = this.owner.stations.iterator();

            while (iterator.hasNext()) {
                DropTarget cont = (DropTarget) iterator.next();
                // One delayed callback is queued per BeefItem found. With no BeefItem the guide
                // never advances from this tap.
                if (cont instanceof BeefItem) {
                    cont.pickUp(0.0F, 0.0F);
                    final Guide11BeefTapListener outr = this;
                    this.dialog.addAction(Actions.sequence(new Action[]{Actions.delay(3.1F), new CallAction() {
                        @Override
                        public final void call() {
                            outr.dialog.runNextCallback();
                        }
                    }}));
                }
            }
        }

        // InputListener.touchDown returns false by default, so the touch is not claimed here.
        return super.touchDown(ev, x, y, p, b);
    }
}
