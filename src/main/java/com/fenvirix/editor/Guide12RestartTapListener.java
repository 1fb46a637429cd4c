package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;
import per.sunmes.lesrb.service.ScreenManager;

final class Guide12RestartTapListener extends InputListener {

    private Guide12Step6 outer;

    Guide12RestartTapListener(Guide12Step6 form) {
        this.outer = form;
    }

    @Override
    public final boolean touchDown(InputEvent paramAnonymous2InputEvent, float paramAnonymous2Float1, float paramAnonymous2Float2, int paramAnonymous2Int1, int paramAnonymous2Int2) {
        // Taps in the first second return false, so the hint cannot be closed by a quick stray
        // tap.
        if (this.outer.dialog.getElapsed() < 1.0F) {
            return false;
        }
        // The dialog is dismissed first, then a new LevelScene replaces the screen to restart.
        DialogManager.dismissDialog();
        ScreenManager.changeScreen(new LevelScene());
        return super.touchDown(paramAnonymous2InputEvent, paramAnonymous2Float1, paramAnonymous2Float2, paramAnonymous2Int1, paramAnonymous2Int2);
    }

}
