/*
 * A CallAction that holds no state of its own.
 */
package com.fenvirix.editor;

import com.fenvirix.common.ui.DialogManager;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * Closes the guide and opens a fresh LevelScene.
 */
final class Guide10RestartAction extends CallAction {

    Guide10RestartAction(Guide10Step8 owner) {
        super();
    }

    @Override
    public final void call() {
        // Dismissing comes before the new scene is shown.
        DialogManager.dismissDialog();
        // A new LevelScene is built on every call, so the level starts over from scratch.
        ScreenManager.changeScreen(new LevelScene());
    }
}
