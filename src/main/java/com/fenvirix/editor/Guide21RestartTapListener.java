package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * 提示显示满一秒后，点击关闭提示并重新开始本关
 */
final class Guide21RestartTapListener extends InputListener {

    private Guide21Step3 outer;

    Guide21RestartTapListener(Guide21Step3 paramOuter) {
        this.outer = paramOuter;
    }

    @Override
    public final boolean touchDown(InputEvent paramAnonymous2InputEvent, float paramAnonymous2Float1, float paramAnonymous2Float2, int paramAnonymous2Int1, int paramAnonymous2Int2) {
        // Taps in the first second after the hint appears return false, so a quick stray tap
        // cannot skip it.
        if (this.outer.dialog.getElapsed() < 1.0F) {
            return false;
        }
        // The dialog is closed before a fresh LevelScene restarts the level.
        DialogManager.dismissDialog();
        ScreenManager.changeScreen(new LevelScene());
        return super.touchDown(paramAnonymous2InputEvent, paramAnonymous2Float1, paramAnonymous2Float2, paramAnonymous2Int1, paramAnonymous2Int2);
    }
}
