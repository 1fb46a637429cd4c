/*
 * A CallAction that tells its GuideDialog to run its next callback, so it can sit at the end of
 * any action sequence to move the guide on.
 */
package com.fenvirix.editor;

import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.action.CallAction;

/**
 * Advances the guide when run, for use at the end of an action sequence.
 */
final class Guide10AdvanceCallback extends CallAction {

    private GuideDialog dialog;

    Guide10AdvanceCallback(LevelScene scene, GuideDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void call() {
        this.dialog.runNextCallback();
    }
}
