/*
 * A CallAction that calls runNextCallback on its dialog. Placed in an action sequence, it advances
 * the guide when the sequence reaches it.
 */
package com.fenvirix.editor;

import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.action.CallAction;

/**
 * CallAction that advances the guide dialog to its next callback when run.
 */
final class Guide12AdvanceCallback extends CallAction {
    private GuideDialog dialog;

    Guide12AdvanceCallback(LevelScene scene, GuideDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void call() {
        this.dialog.runNextCallback();
    }

}
