/*
 * Click handler that SettlementDialog attaches to its replay button. It stops the background,
 * switches to a new LevelScene, and logs a level win for whatever GameData.levelId holds at that
 * moment.
 */
package com.fenvirix.dialog2;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.service.ScreenManager;

final class NextLevelListener implements Listener {
    NextLevelListener(SettlementDialog settlementDialog) {
    }

    @Override
    public void onEvent(Object sender) {
        AppBootstrap.stopBackground();
        ScreenManager.changeScreen(new LevelScene());
        AppBootstrap.logLevelWin(GameData.levelId);
    }
}
