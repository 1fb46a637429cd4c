/*
 * Tap handler for the stage-sized catcher that Guide13Step3 installs. It reads that step's dialog
 * for the time since the reset and ignores early taps. After that it closes the dialog and starts
 * the level again on a fresh LevelScene.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * 提示显示满一秒后，点击关闭提示并重新开始本关
 */
final class Guide13RestartTapListener
        extends InputListener {

    private Guide13Step3 owner;

    Guide13RestartTapListener(Guide13Step3 owner) {
        this.owner = owner;
    }

    /**
     * 点击事件
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Taps in the first second return false and do nothing, so the hint must stay up a full
        // second before it can be closed.
        if (this.owner.dialog.getElapsed() < 1.0F) {
            return false;
        }
        // The dialog is dismissed before a new LevelScene replaces the screen and restarts the
        // level.
        DialogManager.dismissDialog();
        ScreenManager.changeScreen(new LevelScene());
        // Runs after the screen change; the inherited handler returns false.
        return super.touchDown(event, x, y, pointer, button);
    }

}
