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

    private Guide13Step3 outer;

    Guide13RestartTapListener(Guide13Step3 paramform1) {
        this.outer = paramform1;
    }

    /**
     * 点击事件
     */
    @Override
    public final boolean touchDown(InputEvent paramAnonymous2InputEvent, float paramAnonymous2Float1, float paramAnonymous2Float2, int paramAnonymous2Int1, int paramAnonymous2Int2) {
        // Taps in the first second return false and do nothing, so the hint must stay up a full
        // second before it can be closed.
        if (this.outer.dialog.getElapsed() < 1.0F) {
            return false;
        }
        // The dialog is dismissed before a new LevelScene replaces the screen and restarts the
        // level.
        DialogManager.dismissDialog();
        ScreenManager.changeScreen(new LevelScene());
        return super.touchDown(paramAnonymous2InputEvent, paramAnonymous2Float1, paramAnonymous2Float2, paramAnonymous2Int1, paramAnonymous2Int2);
    }

}
