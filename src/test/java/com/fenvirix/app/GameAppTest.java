/*
 * Starts the headless app and checks that the loading screen comes first. It then checks that the
 * loading screen gives way to the home map within 40 stage steps of 0.1 seconds, four seconds of
 * simulated time.
 */
package com.fenvirix.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fenvirix.editor.HomeScene;
import com.fenvirix.editor.LoadingScreen;

import per.sunmes.lesrb.Headless;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.service.ScreenManager;

public class GameAppTest {
    @Test
    public void startShowsTheLoadingBarThenTheHomeMap() {
        Headless.start();
        GameApp app = new GameApp();
        app.create();
        assertTrue(ScreenManager.getCurrentScreen() instanceof LoadingScreen);
        for (int i = 0; i < 40; i++) {
            GlobalState.stage.act(0.1f);
        }
        assertTrue(ScreenManager.getCurrentScreen() instanceof HomeScene);
    }
}
