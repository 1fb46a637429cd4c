/*
 * Touch listener for the bread step of the tenth guide, reaching the dialog and scene through its
 * Guide10Step4 owner. It acts only at index 3, which Guide10BeefTapListener sets after the second
 * beef stage. It then removes the pointer, sets index 4, and for each MianbaoItem among the
 * scene's stations calls pickUp and advances the guide.
 */
package com.fenvirix.editor;

import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.cm.shop.dialog.MianbaoItem;

/**
 * Tap on the highlighted area at index 3: produces bread and advances the guide at once.
 */
final class Guide10BreadTapListener extends InputListener {

    private Guide10Step4 owner;

    Guide10BreadTapListener(Guide10Step4 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Setting index 4 right away makes later taps on the area do nothing.
        if (this.owner.dialog.getIndex() == 3) {
            this.owner.dialog.getPointer().remove();
            this.owner.dialog.setIndex(4);
            Iterator iterator = this.owner.scene.stations.iterator();

            while (iterator.hasNext()) {
                DropTarget station = (DropTarget) iterator.next();
                if (station instanceof MianbaoItem) {
                    station.pickUp(0.0F, 0.0F);
                    // Unlike the beef steps, there is no delay. The callback runs once per
                    // MianbaoItem, right after it produces.
                    this.owner.dialog.runNextCallback();
                }
            }
        }

        // Returning the default leaves the touch unclaimed, so other listeners still receive it.
        return super.touchDown(event, x, y, pointer, button);
    }
}
