/*
 * Per-frame action tied to Guide12Step5. It polls served flag 0 of that step's customer and, when
 * the flag turns true, advances the guide through the step's dialog.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 一直监听客户是否拿走食物
 */
final class Guide12WaitForServedAction extends Action {

    private Guide12Step5 owner;

    Guide12WaitForServedAction(Guide12Step5 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta) {
        // Polled each frame. It returns true once the customer's first item is served, so the
        // callback runs only once.
        if (this.owner.customer.getServed()[0]) {
            this.owner.dialog.runNextCallback();
            return true;
        }
        return false;
    }

}
