/*
 * Checks two start-up rules through GameData and Helper: a level opens once the level before it
 * has stars, and a build upgrade whose end time has passed is completed by GameApp.create(). Each
 * test begins from LevelDriver.newPlayer(), sets saved state through Helper, and reads the result
 * back through GameData and Helper. The order of the setup calls against create() is part of each
 * test.
 */
package com.fenvirix.g.cm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.fenvirix.app.GameApp;
import com.fenvirix.editor.LevelDriver;

import android.support.graphics.drawable.GameUtils.Helper;

/** Unlocking and the build timer, as GameData and the start (LoadingScreen) apply them. */
public class GameDataTest {

    /**
     * JUnit runs this after every test, pass or fail, so the next test does not see the player
     * state this one left.
     */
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
        assertTrue(GameData.isLocked(10005));
        // These stars are set after create() and still count, so isUnlocked and isLocked read the
        // stars current when they are asked. Stars on 1010 and 1025 open 1011 but not 1012, and
        // they clear the lock on 10005.
        Helper.setStars(1010, 1);
        Helper.setStars(1025, 2);
        assertTrue(GameData.isUnlocked(1, 1011));
        assertFalse(GameData.isUnlocked(1, 1012));
        assertFalse(GameData.isLocked(10005));
    }

    @Test
    public void theStartFinishesABuildUpgradeWhoseTimeIsUpAndKeepsOneStillRunning() {
        LevelDriver.newPlayer();
        // Ten minutes (600000 ms) ahead, so this upgrade cannot finish during the test; the other
        // end time is already one second in the past.
        long pending = System.currentTimeMillis() + 600000;
        Helper.setBuildEndTime(11002, System.currentTimeMillis() - 1000);
        Helper.setBuildEndTime(11003, pending);
        new GameApp().create();
        assertEquals(1, Helper.getBuildLevel(11002));
        assertNull(Helper.getBuildEndTime(11002));
        assertEquals(1, (int) GameData.buildLevels.get(11002));
        assertEquals(0, Helper.getBuildLevel(11003));
        assertEquals(pending, (long) Helper.getBuildEndTime(11003));
        assertEquals(0, (int) GameData.buildLevels.get(11003));
    }
}
