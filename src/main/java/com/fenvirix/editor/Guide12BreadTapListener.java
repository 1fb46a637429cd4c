/*
 * Tap handler that Guide12Step2 puts on its fixed area. At index 1 the first tap removes the
 * pointer, moves the dialog to index 2, calls pickUp at (0, 0) on every MianbaoItem among the
 * scene's stations, and advances the guide right away. It reaches the scene and dialog through its
 * owner step's package-private fields.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.cm.shop.dialog.MianbaoItem;
import com.fenvirix.g.cm.drag.DropTarget;
import java.util.Iterator;

final class Guide12BreadTapListener extends InputListener {

    private Guide12Step2 owner;

    Guide12BreadTapListener(Guide12Step2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Acts only at index 1 and moves to 2 at once, so the area answers a single tap.
        if (this.owner.dialog.getIndex() == 1) {
            this.owner.dialog.getPointer().remove();
            this.owner.dialog.setIndex(2);
            Iterator iterator = this.owner.scene.stations.iterator();
            while (iterator.hasNext()) {
                DropTarget station = (DropTarget) iterator.next();
                if (station instanceof MianbaoItem) {
                    station.pickUp(0.0F, 0.0F);
                    // Runs right after each trigger with no delay, once for every MianbaoItem
                    // found.
                    this.owner.dialog.runNextCallback();
                }
            }
        }
        // Returns the default false, so the touch is not claimed.
        return super.touchDown(event, x, y, pointer, button);
    }

}
