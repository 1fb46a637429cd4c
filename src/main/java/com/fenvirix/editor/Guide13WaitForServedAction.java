/*
 * Action that Guide13Step2 queues on the guide dialog. It reads that step's customer and dialog
 * and advances the guide the first time served flag 0 is true.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 一直监听客户是否拿走食物
 */
final class Guide13WaitForServedAction extends Action {
    private Guide13Step2 owner;

    Guide13WaitForServedAction(Guide13Step2 owner) {
        this.owner = owner;
    }

    /**
     * Polled each frame. It returns true once the customer's first item is served, so the callback
     * runs only once.
     */
    @Override
    public final boolean act(float delta) {
        if (this.owner.customer.getServed()[0]) {
            this.owner.dialog.runNextCallback();
            return true;
        }
        return false;
    }
}
