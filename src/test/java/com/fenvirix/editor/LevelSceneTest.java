/*
 * Plays levels through the screens a player uses, from the home map through a shop screen to a
 * tile of its level grid, and checks a level's end, its pause menu and the first level's guide.
 * Each test resets the save with newPlayer, starts the game with home, and keeps that driver in
 * game, which openLevel also uses. openLevel needs the home map to be the current screen, so a
 * test that opens several levels returns there through the pause menu first. Buttons are picked by
 * their place in LevelDriver.buttons, which lists them depth-first.
 */
package com.fenvirix.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import android.support.graphics.drawable.GameUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.dialog2.ResultDialog;
import com.fenvirix.dialog2.SettlementDialog;
import com.fenvirix.dialog2.WinDialog;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.drag.Container;

import per.sunmes.lesrb.service.ScreenManager;

/**
 * Levels as the player reaches them: the game starts, a shop's door on the home map opens the
 * shop screen, and a tile of its level grid starts the level.
 */
public class LevelSceneTest {

    /**
     * Set by each test from home and used by openLevel; its scene is null, so only stage input and
     * time are driven through it.
     */
    private LevelDriver game;

    @Before
    public void newPlayer() {
        LevelDriver.newPlayer();
    }

    @Test
    public void aLevelOfEachShopServedToItsEndGivesStarsAndCoinsAndNextOpensTheFollowingLevel() {
        int[][] levels = {{1, 1003}, {2, 2002}, {3, 3002}};
        // the player has opened the three shops and cleared the level before each of these
        for (int[] shopAndLevel : levels) {
            GameUtils.Helper.setShopUnlocked(shopAndLevel[0], true);
            // One star on the level before each target clears that level, so the target level can
            // be started.
            GameUtils.Helper.setStars(shopAndLevel[1] - 1, 1);
        }
        game = LevelDriver.home();
        for (int[] shopAndLevel : levels) {
            int levelId = shopAndLevel[1];
            LevelScene level = openLevel(shopAndLevel[0], levelId);
            int coins = GameUtils.Helper.getCoins();
            SettlementDialog settlement = null;
            // At most 200 rounds of half a second each, 100 seconds in all; if no settlement
            // appears, the isVisible check below throws on null.
            for (int i = 0; i < 200 && settlement == null; i++) {
                // The loop runs over a copy, so the scene's list can change while the drops are
                // made.
                for (Container target : new Array<>(level.dropTargets)) {
                    if (target instanceof Customer) {
                        // each of the level's dishes is dropped onto it; it takes the ones it ordered
                        for (int recipe : level.levelConfig.getRecipeIds()) {
                            // Every recipe of the level is offered; a customer takes only what it
                            // ordered.
                            target.onDrop(LevelScene.buildFoodItems(new int[]{recipe})[0], 0, 0);
                        }
                    }
                }
                game.act(0.5f);
                settlement = LevelDriver.find(level, SettlementDialog.class, null);
            }
            assertTrue(settlement.isVisible());
            // every customer served at once earns all three stars and the level's coins
            assertEquals(3, GameUtils.Helper.getStars(levelId));
            assertEquals(coins + level.scoreCounter.getValue(), GameUtils.Helper.getCoins());

            game.act(2);
            // The settlement's third button opens the result dialog, whose second button starts
            // the next level.
            game.tap(LevelDriver.buttons(settlement).get(2));
            ResultDialog result = LevelDriver.find(ResultDialog.class, null);
            game.tap(LevelDriver.buttons(result).get(1));
            game.act(2.5f);
            // A new LevelScene with the next level id shows that the following level was started.
            assertNotSame(level, ScreenManager.getCurrentScreen());
            assertTrue(ScreenManager.getCurrentScreen() instanceof LevelScene);
            assertEquals(levelId + 1, GameData.levelId);
            // back to the home map through the pause menu's home button
            LevelScene next = (LevelScene) ScreenManager.getCurrentScreen();
            // The home map must be current before the next round, since openLevel casts the
            // current screen to HomeScene.
            game.tap(LevelDriver.buttons(next.overlayRoot).get(0));
            game.tap(LevelDriver.buttons(next.pauseMenu).get(2));
        }
    }

    @Test
    public void aLevelWhoseTimeRunsOutWithTooLowAScoreOpensTheFailDialog() {
        GameUtils.Helper.setStars(1002, 1);
        game = LevelDriver.home();
        LevelScene level = openLevel(1, 1003);
        // The clock runs out with no dish served, so the score stays below one star.
        game.act(level.levelConfig.getTimeLimit() + 60);
        WinDialog fail = LevelDriver.find(level, WinDialog.class, null);
        assertTrue(fail.isVisible());
        assertNull(LevelDriver.find(level, SettlementDialog.class, null));
        assertEquals(0, GameUtils.Helper.getStars(1003));
        // A failed level gives no stars and no coins.
        assertEquals(0, GameUtils.Helper.getCoins());
    }

    @Test
    public void pauseStopsTheClockAndContinueRestartAndHomeLeaveIt() {
        GameUtils.Helper.setStars(1002, 1);
        game = LevelDriver.home();
        LevelScene level = openLevel(1, 1003);
        Label clock = clock(level);
        String time = clock.getText().toString();
        game.tap(LevelDriver.buttons(level.overlayRoot).get(0));
        // Three seconds pass while paused, and the clock text must not change.
        game.act(3);
        assertTrue(level.pauseMenu.isVisible());
        assertEquals(time, clock.getText().toString());

        // the menu's buttons: close, restart, home and continue
        game.tap(LevelDriver.buttons(level.pauseMenu).get(3));
        game.act(3);
        assertFalse(level.pauseMenu.isVisible());
        // After continue, three more seconds change the clock text.
        assertNotEquals(time, clock.getText().toString());

        game.tap(LevelDriver.buttons(level.overlayRoot).get(0));
        game.tap(LevelDriver.buttons(level.pauseMenu).get(1));
        // Restart puts a new scene for the same level id in place at once.
        LevelScene restarted = (LevelScene) ScreenManager.getCurrentScreen();
        assertNotSame(level, restarted);
        assertEquals(1003, GameData.levelId);

        // Waits out the new scene's level banner before its pause button is tapped.
        game.act(2.5f);
        game.tap(LevelDriver.buttons(restarted.overlayRoot).get(0));
        game.tap(LevelDriver.buttons(restarted.pauseMenu).get(2));
        assertTrue(ScreenManager.getCurrentScreen() instanceof HomeScene);
    }

    @Test
    public void theFirstLevelsGuideRunsThroughItsStepsAndTheLevelRestartsWithoutIt() {
        // newPlayer marks only guides 1 and 2 as done, so guide 10 is still open when level 1001
        // starts.
        game = LevelDriver.home();
        LevelScene level = openLevel(1, 1001);
        // a patty left on the pan burns and goes to the trash
        game.tap(956, 235);
        game.act(7);
        game.drag(757, 297, 205, 142);
        // a second patty goes onto a bun, the burger and a cola to the customer
        game.tap(956, 235);
        game.act(3.6f);
        game.tap(345, 283);
        game.drag(757, 297, 475, 257);
        game.act(0.5f);
        Customer customer = level.foodCards[0];
        Vector2 middle = LevelDriver.middle(customer);
        game.drag(475, 257, middle.x, middle.y);
        game.drag(251, 308, middle.x, middle.y);
        // Both of the customer's served flags must be set after the two drags.
        assertTrue(customer.getServed()[0] && customer.getServed()[1]);
        game.act(3);
        assertTrue(GameUtils.Helper.isGuideDone(10));
        // Finishing the guide restarts the level by itself: a new scene with no GuideDialog in it.
        LevelScene restarted = (LevelScene) ScreenManager.getCurrentScreen();
        assertNotSame(level, restarted);
        assertNull(LevelDriver.find(restarted, GuideDialog.class, null));
    }

    /** Opens a shop from the home map and starts a level from its level grid. */
    private LevelScene openLevel(int shop, int levelId) {
        // the shops stand side by side on the home map; a swipe brings the next one to the middle
        HomeScene home = (HomeScene) ScreenManager.getCurrentScreen();
        // pageIndex counts from 0 and shop ids from 1. A swipe from 900 to 600 goes towards higher
        // pages and one from 600 to 900 towards lower ones, and the loop repeats until the page
        // matches; from page 0, shop 3 takes two swipes.
        while (home.pageIndex != shop - 1) {
            game.drag(home.pageIndex < shop - 1 ? 900 : 600, 360, home.pageIndex < shop - 1 ? 600 : 900, 360);
        }
        game.act(1);
        // The middle page's door opens the shop screen, and 1.5 seconds lets its level grid show.
        game.tap(640, 385);
        game.act(1.5f);
        // the level grid's tiles carry their level ids
        game.tap(LevelDriver.find(Actor.class, levelId));
        // Waits out the new level's banner, as LevelDriver.open does.
        game.act(2.5f);
        return (LevelScene) ScreenManager.getCurrentScreen();
    }

    private static Label clock(Group group) {
        for (Actor actor : group.getChildren()) {
            // Text of two digits, a colon and two digits, such as 01:30, marks the clock label.
            if (actor instanceof Label && ((Label) actor).getText().toString().matches("\\d\\d:\\d\\d")) {
                return (Label) actor;
            }
            // The first match wins in depth-first order; the result is null when no label matches.
            if (actor instanceof Group && clock((Group) actor) != null) {
                return clock((Group) actor);
            }
        }
        return null;
    }
}
