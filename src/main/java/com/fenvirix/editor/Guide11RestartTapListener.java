/*
 * Listener that Guide11Step2 puts on its full-stage overlay. It reads the dialog's elapsed time
 * through the owner step. Once at least one second has passed, a tap dismisses the dialog and
 * replaces the screen with a new LevelScene, which restarts the level.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * Closes the guide and reloads the scene on a tap, once a second has passed.
 */
final class Guide11RestartTapListener extends InputListener {

    private Guide11Step2 owner;

    Guide11RestartTapListener(Guide11Step2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Taps in the first second after resetElapsed(0) are ignored and left unhandled.
        if (this.owner.dialog.getElapsed() < 1.0F) {
            return false;
        } else {
            DialogManager.dismissDialog();
            // The dialog is dismissed before the new scene is shown.
            ScreenManager.changeScreen(new LevelScene());
            // The default InputListener.touchDown returns false, so even the tap that restarts is
            // not claimed.
            return super.touchDown(event, x, y, pointer, button);
        }
    }
}
