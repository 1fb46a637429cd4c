package com.fenvirix.editor;

import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.action.CallAction;

/**
 * CallAction that advances the guide dialog to its next callback when run.
 */
final class LevelScene$39 extends CallAction {
    private GuideDialog dialog;

    LevelScene$39(LevelScene paramLevelScene, GuideDialog paramGuideDialog) {
        super();
        this.dialog = paramGuideDialog;
    }

    @Override
    public final void call() {
        this.dialog.runNextCallback();
    }

}
