/*
 * Runs at the end of ResetAndShowTask's delay and advances that task's guide dialog to its next
 * callback.
 */
package com.fenvirix.editor;

import per.sunmes.lesrb.action.CallAction;

final class SequenceCallback extends CallAction {

    private ResetAndShowTask task;

    SequenceCallback(ResetAndShowTask t) {
        this.task = t;
    }

    @Override
    public final void call() {
        task.dialog.runNextCallback();
    }
}
