package com.fenvirix.editor;

import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.action.CallAction;

/**
 * Advances the guide when run, for use at the end of an action sequence.
 */
final class Guide10AdvanceCallback extends CallAction {

    private GuideDialog screen;

    Guide10AdvanceCallback(LevelScene layeron, GuideDialog dlg) {
        super();
        this.screen = dlg;
    }

    @Override
    public final void call() {
        this.screen.runNextCallback();
    }
}
