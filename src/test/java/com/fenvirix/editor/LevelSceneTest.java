package com.fenvirix.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import android.support.graphics.drawable.c;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.app.GameApp;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.dialog2.ResultDialog;
import com.fenvirix.dialog2.SettlementDialog;
import com.fenvirix.dialog2.WinDialog;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.drag.Container;

import per.sunmes.lesrb.Headless;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.data.SaveData;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * Levels as the player reaches them: the game starts, a shop's door on the home map opens the
 * shop screen, and a tile of its level grid starts the level.
 */
public class LevelSceneTest {

    @Before
    public void newPlayer() {
        Headless.start();
        // the save of a player who has seen only the home map's guide, whatever an earlier run left
        SaveData save = SaveManager.getSaveData();
        save.launchCount = 0;
        save.coin.setValue(0);
        save.stars.clear();
        save.guidesDone.clear();
        save.foodLevels.clear();
        save.toolLevels.clear();
        save.buildLevels.clear();
        save.buildEndTimes.clear();
        c.a.a(1, true);
        c.a.a(2, true);
    }

    @Test
    public void aLevelOfEachShopServedToItsEndGivesStarsAndCoinsAndNextOpensTheFollowingLevel() {
        int[][] levels = {{1, 1003}, {2, 2002}, {3, 3002}};
        // the player has opened the three shops and cleared the level before each of these
        for (int[] shopAndLevel : levels) {
            c.a.b(shopAndLevel[0], true);
            c.a.d(shopAndLevel[1] - 1, 1);
        }
        startGame();
        for (int[] shopAndLevel : levels) {
            int levelId = shopAndLevel[1];
            LevelScene level = openLevel(shopAndLevel[0], levelId);
            int coins = c.a.g();
            SettlementDialog settlement = null;
            for (int i = 0; i < 200 && settlement == null; i++) {
                for (Container target : new Array<>(level.dropTargets)) {
                    if (target instanceof Customer) {
                        // each of the level's dishes is dropped onto it; it takes the ones it ordered
                        for (int recipe : level.levelConfig.getRecipeIds()) {
                            target.onDrop(LevelScene.buildFoodItems(new int[]{recipe})[0], 0, 0);
                        }
                    }
                }
                act(0.5f);
                settlement = find(level, SettlementDialog.class, null);
            }
            assertTrue(settlement.isVisible());
            // every customer served at once earns all three stars and the level's coins
            assertEquals(3, c.a.h(levelId));
            assertEquals(coins + level.scoreCounter.getValue(), c.a.g());

            act(2);
            tap(buttons(settlement).get(2));
            ResultDialog result = find(GlobalState.stage.getRoot(), ResultDialog.class, null);
            tap(buttons(result).get(1));
            act(2.5f);
            assertNotSame(level, ScreenManager.getCurrentScreen());
            assertTrue(ScreenManager.getCurrentScreen() instanceof LevelScene);
            assertEquals(levelId + 1, GameData.levelId);
            // back to the home map through the pause menu's home button
            LevelScene next = (LevelScene) ScreenManager.getCurrentScreen();
            tap(buttons(next.overlayRoot).get(0));
            tap(buttons(next.pauseMenu).get(2));
        }
    }

    @Test
    public void aLevelWhoseTimeRunsOutWithTooLowAScoreOpensTheFailDialog() {
        c.a.d(1002, 1);
        startGame();
        LevelScene level = openLevel(1, 1003);
        act(level.levelConfig.getTimeLimit() + 60);
        WinDialog fail = find(level, WinDialog.class, null);
        assertTrue(fail.isVisible());
        assertNull(find(level, SettlementDialog.class, null));
        assertEquals(0, c.a.h(1003));
        assertEquals(0, c.a.g());
    }

    @Test
    public void pauseStopsTheClockAndContinueRestartAndHomeLeaveIt() {
        c.a.d(1002, 1);
        startGame();
        LevelScene level = openLevel(1, 1003);
        Label clock = clock(level);
        String time = clock.getText().toString();
        tap(buttons(level.overlayRoot).get(0));
        act(3);
        assertTrue(level.pauseMenu.isVisible());
        assertEquals(time, clock.getText().toString());

        // the menu's buttons: close, restart, home and continue
        tap(buttons(level.pauseMenu).get(3));
        act(3);
        assertFalse(level.pauseMenu.isVisible());
        assertNotEquals(time, clock.getText().toString());

        tap(buttons(level.overlayRoot).get(0));
        tap(buttons(level.pauseMenu).get(1));
        LevelScene restarted = (LevelScene) ScreenManager.getCurrentScreen();
        assertNotSame(level, restarted);
        assertEquals(1003, GameData.levelId);

        act(2.5f);
        tap(buttons(restarted.overlayRoot).get(0));
        tap(buttons(restarted.pauseMenu).get(2));
        assertTrue(ScreenManager.getCurrentScreen() instanceof HomeScene);
    }

    @Test
    public void theFirstLevelsGuideRunsThroughItsStepsAndTheLevelRestartsWithoutIt() {
        startGame();
        LevelScene level = openLevel(1, 1001);
        // a patty left on the pan burns and goes to the trash
        tap(956, 235);
        act(7);
        drag(757, 297, 205, 142);
        // a second patty goes onto a bun, the burger and a cola to the customer
        tap(956, 235);
        act(3.6f);
        tap(345, 283);
        drag(757, 297, 475, 257);
        act(0.5f);
        Customer customer = level.foodCards[0];
        Vector2 middle = middle(customer);
        drag(475, 257, middle.x, middle.y);
        drag(251, 308, middle.x, middle.y);
        assertTrue(customer.getServed()[0] && customer.getServed()[1]);
        act(3);
        assertTrue(c.a.j(10));
        LevelScene restarted = (LevelScene) ScreenManager.getCurrentScreen();
        assertNotSame(level, restarted);
        assertNull(find(restarted, GuideDialog.class, null));
    }

    /** Starts the game and waits out the loading screen. */
    private static void startGame() {
        GameApp app = new GameApp();
        app.create();
        app.resize(1280, 720);
        act(4);
    }

    /** Opens a shop from the home map and starts a level from its level grid. */
    private static LevelScene openLevel(int shop, int levelId) {
        // the shops stand side by side on the home map; a swipe brings the next one to the middle
        HomeScene home = (HomeScene) ScreenManager.getCurrentScreen();
        while (home.pageIndex != shop - 1) {
            drag(home.pageIndex < shop - 1 ? 900 : 600, 360, home.pageIndex < shop - 1 ? 600 : 900, 360);
        }
        act(1);
        tap(640, 385);
        act(1.5f);
        // the level grid's tiles carry their level ids
        tap(find(GlobalState.stage.getRoot(), Actor.class, levelId));
        act(2.5f);
        return (LevelScene) ScreenManager.getCurrentScreen();
    }

    private static Label clock(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().matches("\\d\\d:\\d\\d")) {
                return (Label) actor;
            }
            if (actor instanceof Group && clock((Group) actor) != null) {
                return clock((Group) actor);
            }
        }
        return null;
    }

    private static <T> T find(Actor actor, Class<T> type, Object userObject) {
        if (type.isInstance(actor) && (userObject == null || userObject.equals(actor.getUserObject()))) {
            return type.cast(actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type, userObject);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Array<ButtonActor> buttons(Group group) {
        Array<ButtonActor> buttons = new Array<>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof ButtonActor) {
                buttons.add((ButtonActor) actor);
            } else if (actor instanceof Group) {
                buttons.addAll(buttons((Group) actor));
            }
        }
        return buttons;
    }

    private static void act(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            GlobalState.stage.act(0.05f);
        }
    }

    /** A press and release at a point of the screen, y up. */
    private static void tap(float x, float y) {
        GlobalState.stage.touchDown((int) x, (int) (720 - y), 0, 0);
        GlobalState.stage.touchUp((int) x, (int) (720 - y), 0, 0);
        act(0.1f);
    }

    private static void tap(Actor actor) {
        Vector2 middle = middle(actor);
        tap(middle.x, middle.y);
    }

    private static Vector2 middle(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** Presses at one point, moves to another in ten steps and lets go there, y up. */
    private static void drag(float x1, float y1, float x2, float y2) {
        GlobalState.stage.touchDown((int) x1, (int) (720 - y1), 0, 0);
        act(0.2f);
        for (int i = 1; i <= 10; i++) {
            GlobalState.stage.touchDragged((int) (x1 + (x2 - x1) * i / 10), (int) (720 - y1 - (y2 - y1) * i / 10), 0);
            GlobalState.stage.act(0.05f);
        }
        GlobalState.stage.touchUp((int) x2, (int) (720 - y2), 0, 0);
        act(0.3f);
    }
}
