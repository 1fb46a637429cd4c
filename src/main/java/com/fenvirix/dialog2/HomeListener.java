/*
 * Click handler for the home button: it stops the background through AppBootstrap, then switches
 * the screen to a new HomeScene.
 */
package com.fenvirix.dialog2;

import com.fenvirix.editor.HomeScene;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.service.ScreenManager;

final class HomeListener implements Listener {
    HomeListener(SettlementDialog settlementDialog) {
    }

    @Override
    public void onEvent(Object sender) {
        AppBootstrap.stopBackground();
        ScreenManager.changeScreen(new HomeScene());
    }
}
