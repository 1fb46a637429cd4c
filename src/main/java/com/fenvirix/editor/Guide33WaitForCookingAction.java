/*
 * Queued on the guide dialog by Guide33Step1. Each frame it asks that step's RiceCookerPanel
 * whether it is cooking, and advances the guide through the step's dialog the first time it is.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Polls each frame until the rice cooker panel starts cooking.
 */
final class Guide33WaitForCookingAction extends Action {

    private Guide33Step1 owner;

    Guide33WaitForCookingAction(Guide33Step1 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta) {
        // The guide advances on the first frame isCooking() is true, and the action then ends.
        if (this.owner.panel.isCooking()) {
            this.owner.dialog.runNextCallback();
            return true;
        } else {
            return false;
        }
    }
}
