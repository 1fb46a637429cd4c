/*
 * Advances the guide to its next callback; DelayedHideHandler queues it behind a 3.05-second
 * delay.
 */
package com.fenvirix.editor;

import per.sunmes.lesrb.action.CallAction;

final class DelayedHideAction extends CallAction {
    private DelayedHideHandler handler;

    DelayedHideAction(DelayedHideHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void call() {
        handler.guide.runNextCallback();
    }
}
