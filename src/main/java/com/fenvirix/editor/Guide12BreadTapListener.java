package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.cm.shop.dialog.MianbaoItem;
import com.fenvirix.g.cm.drag.DropTarget;
import java.util.Iterator;

final class Guide12BreadTapListener extends InputListener {

    private Guide12Step2 outer;

    Guide12BreadTapListener(Guide12Step2 form) {
        this.outer = form;
    }

    @Override
    public final boolean touchDown(InputEvent paramAnonymous2InputEvent, float paramAnonymous2Float1, float paramAnonymous2Float2, int paramAnonymous2Int1, int paramAnonymous2Int2) {
        // Acts only at index 1 and moves to 2 at once, so the area answers a single tap.
        if (this.outer.dialog.getIndex() == 1) {
            this.outer.dialog.getPointer().remove();
            this.outer.dialog.setIndex(2);
            Iterator localIterator = this.outer.scene.stations.iterator();
            while (localIterator.hasNext()) {
                Object localObject = (DropTarget) localIterator.next();
                if ((localObject instanceof MianbaoItem)) {
                    ((DropTarget) localObject).pickUp(0.0F, 0.0F);
                    // Runs right after each trigger with no delay, once for every MianbaoItem
                    // found.
                    this.outer.dialog.runNextCallback();
                }
            }
        }
        return super.touchDown(paramAnonymous2InputEvent, paramAnonymous2Float1, paramAnonymous2Float2, paramAnonymous2Int1, paramAnonymous2Int2);
    }

}
