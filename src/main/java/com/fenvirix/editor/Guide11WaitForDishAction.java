/*
 * Added by Guide11Step1 to the guide dialog, one for each wrap pan. On every act call it checks
 * slot 0 of the pan's dishes and, once that slot is filled, runs the dialog's next callback
 * through its owner step.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.WrapPan;

/**
 * Polls every frame until the pan's first dish slot is filled.
 */
final class Guide11WaitForDishAction extends Action {

    private Guide11Step1 owner;
    private WrapPan pan;

    Guide11WaitForDishAction(Guide11Step1 owner, WrapPan pan) {
        this.owner = owner;
        this.pan = pan;
    }

    @Override
    public final boolean act(float delta) {
        // Returning true ends the action, so the callback runs once.
        if (this.pan.getDishes()[0] != null) {
            this.owner.dialog.runNextCallback();
            return true;
        } else {
            return false;
        }
    }
}
