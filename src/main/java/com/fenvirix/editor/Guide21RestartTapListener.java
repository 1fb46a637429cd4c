/*
 * Tap handler for the catcher that Guide21Step3 lays over the stage. Early taps are ignored; later
 * ones close the dialog and restart the level on a new LevelScene.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * 提示显示满一秒后，点击关闭提示并重新开始本关
 */
final class Guide21RestartTapListener extends InputListener {

    private Guide21Step3 owner;

    Guide21RestartTapListener(Guide21Step3 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Taps in the first second after the hint appears return false, so a quick stray tap
        // cannot skip it.
        if (this.owner.dialog.getElapsed() < 1.0F) {
            return false;
        }
        // The dialog is closed before a fresh LevelScene restarts the level.
        DialogManager.dismissDialog();
        ScreenManager.changeScreen(new LevelScene());
        // Reached only after the restart; the inherited handler returns false, so the touch is not
        // claimed.
        return super.touchDown(event, x, y, pointer, button);
    }
}
