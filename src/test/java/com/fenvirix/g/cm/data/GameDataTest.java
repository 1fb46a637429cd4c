package com.fenvirix.g.cm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.fenvirix.app.GameApp;
import com.fenvirix.editor.LevelDriver;

import android.support.graphics.drawable.c.a;

/** Unlocking and the build timer, as GameData and the start (LoadingScreen) apply them. */
public class GameDataTest {

    @After
    public void putBack() {
        LevelDriver.newPlayer();
    }

    @Test
    public void aLevelOpensWithStarsOnTheOneBeforeAndItsItemsWithIt() {
        LevelDriver.newPlayer();
        new GameApp().create();
        GameData.shopType = 1;
        assertTrue(GameData.isUnlocked(1, 1001));
        assertFalse(GameData.isUnlocked(1, 1011));
        assertTrue(GameData.isOwned(10005));
        a.d(1010, 1);
        a.d(1025, 2);
        assertTrue(GameData.isUnlocked(1, 1011));
        assertFalse(GameData.isUnlocked(1, 1012));
        assertFalse(GameData.isOwned(10005));
    }

    @Test
    public void theStartFinishesABuildUpgradeWhoseTimeIsUpAndKeepsOneStillRunning() {
        LevelDriver.newPlayer();
        long pending = System.currentTimeMillis() + 600000;
        a.b(11002, System.currentTimeMillis() - 1000);
        a.b(11003, pending);
        new GameApp().create();
        assertEquals(1, a.m(11002));
        assertNull(a.i(11002));
        assertEquals(1, (int) GameData.buildLevels.get(11002));
        assertEquals(0, a.m(11003));
        assertEquals(pending, (long) a.i(11003));
        assertEquals(0, (int) GameData.buildLevels.get(11003));
    }
}
