/*
 * Restart handler that Guide12Step6 attaches. It reads the dialog's elapsed time through the owner
 * step, ignores taps in the first second, and otherwise dismisses the dialog and loads a new
 * LevelScene.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;
import per.sunmes.lesrb.service.ScreenManager;

final class Guide12RestartTapListener extends InputListener {

    private Guide12Step6 owner;

    Guide12RestartTapListener(Guide12Step6 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Taps in the first second return false, so the hint cannot be closed by a quick stray
        // tap.
        if (this.owner.dialog.getElapsed() < 1.0F) {
            return false;
        }
        // The dialog is dismissed first, then a new LevelScene replaces the screen to restart.
        DialogManager.dismissDialog();
        ScreenManager.changeScreen(new LevelScene());
        // InputListener's default touchDown returns false, so even this tap is not claimed.
        return super.touchDown(event, x, y, pointer, button);
    }

}
