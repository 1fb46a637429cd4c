/*
 * Attached by Guide10Step7 to the guide dialog. Each act call reads the customer through the owner
 * step and, once served[0] is true, runs the next callback.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Polls each frame until the customer's first entry is served.
 */
final class Guide10WaitForServedAction extends Action {

    private Guide10Step7 owner;

    Guide10WaitForServedAction(Guide10Step7 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta) {
        if (this.owner.customer.getServed()[0]) {
            this.owner.dialog.runNextCallback();
            // True removes the action, so the callback runs only once.
            return true;
        } else {
            return false;
        }
    }
}
