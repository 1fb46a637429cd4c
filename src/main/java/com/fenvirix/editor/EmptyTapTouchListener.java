/*
 * Tap handler on the full-stage overlay added by EmptyTapHandler.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;

import per.sunmes.lesrb.service.ScreenManager;

final class EmptyTapTouchListener extends InputListener {
    private EmptyTapHandler handler;

    EmptyTapTouchListener(EmptyTapHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Taps within one second of the elapsed reset are ignored. After that the dialog is
        // dismissed and the screen switches to a fresh LevelScene.
        if (handler.guide.getElapsed() < 1.0f) return false;
        DialogManager.dismissDialog();
        ScreenManager.changeScreen(new LevelScene());
        return super.touchDown(event, x, y, pointer, button);
    }
}
