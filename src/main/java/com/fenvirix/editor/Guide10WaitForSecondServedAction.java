/*
 * Polls each frame from the dialog that Guide10Step6 attaches it to. Once index 1 of the
 * customer's served array is true, it runs the next callback and finishes.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class Guide10WaitForSecondServedAction extends Action {

    private Guide10Step6 owner;

    Guide10WaitForSecondServedAction(Guide10Step6 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta) {
        if (this.owner.customer.getServed()[1]) {
            this.owner.dialog.runNextCallback();
            return true;
        } else {
            return false;
        }
    }
}
