/*
 * Drives the game headless for tests in one of two modes. open builds the scene for one shop level
 * with the random picks fixed, and home starts the game to its home map with no scene. Input goes
 * straight to the shared GlobalState stage as touch events, with y flipped from stage coordinates
 * to the screen's y-down ones, and time passes only through act, in 0.05-second steps. newPlayer,
 * fixRandom and putBackRandom reset or replace shared state: the save data, a few GameData and
 * DialogManager statics, and MathUtils.random. Actor lookups walk the stage's tree depth-first by
 * class and user object.
 */
package com.fenvirix.editor;

import java.util.Random;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.app.GameApp;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.common.ui.DialogManager;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.Quadrangle;
import com.fenvirix.g.cm.data.config.ShopConfig;

import per.sunmes.lesrb.Headless;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.data.SaveData;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * Plays one level of a shop the way the game starts it (GameApp, then UpgradeDialog's level
 * start), with every random pick taking choice {@code pick} (or the last one when fewer); or,
 * with {@link #home}, drives the home map and its dialogs (scene then null).
 */
public final class LevelDriver {
    /**
     * Null for a driver made by home; find(Class), customer, coins, dragToCustomer and fillCone
     * read it and need a driver made by open.
     */
    public final LevelScene scene;
    private final Stage stage;

    private LevelDriver(LevelScene scene) {
        this.scene = scene;
        // Read once here, so the driver keeps the stage that was current when it was made.
        this.stage = GlobalState.stage;
    }

    public static LevelDriver open(int shopType, int levelId, int pick) {
        Headless.start();
        GameApp app = new GameApp();
        app.create();
        app.resize(1280, 720);
        // the player has cleared every earlier level of the shop and opened the shop
        ShopConfig shop = ItemRegistry.get(ShopConfig.class, shopType);
        // Three stars go on each earlier level of the shop; the level itself and later ones are
        // left as they were.
        for (int id = shop.getFirstLevel(); id < levelId; id++) {
            android.support.graphics.drawable.GameUtils.Helper.setStars(id, 3);
        }
        android.support.graphics.drawable.GameUtils.Helper.setShopUnlocked(shopType, true);
        // Fixed before the scene is made, so every pick the level makes from its start onward
        // comes out the same.
        fixRandom(pick);
        // levelNumber counts from 1 within the shop: for a shop whose first level is 1001, level
        // 1004 gives 4.
        GameData.levelNumber = levelId - shop.getFirstLevel() + 1;
        GameData.levelId = levelId;
        GameData.shopType = shopType;
        ScreenManager.changeScreen(new LevelScene());
        LevelDriver driver = new LevelDriver((LevelScene) ScreenManager.getCurrentScreen());
        // past the level banner, which holds input for about two seconds
        driver.act(2.5f);
        return driver;
    }

    /**
     * Makes every random pick take choice {@code pick} (or the last one when fewer) and every
     * random float its lowest value, until {@link #putBackRandom}; a test that calls it (or
     * {@link #open}) puts the random back after it.
     */
    public static void fixRandom(final int pick) {
        // Only nextInt(int) and nextFloat are replaced; other Random methods still draw from the
        // generator's own seed. With pick 1, nextInt(3) gives 1 and nextInt(1) gives 0, since the
        // result is capped at bound - 1.
        MathUtils.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return Math.min(pick, bound - 1);
            }

            @Override
            public float nextFloat() {
                return 0;
            }
        };
    }

    public static void putBackRandom() {
        // A new generator takes the place of the one fixRandom put in.
        MathUtils.random = new RandomXS128();
    }

    /**
     * Gives the save back to a new player who has seen only the home map's guides, whatever an
     * earlier test left in it; a test then adds what its player has before calling {@link #home}.
     */
    public static SaveData newPlayer() {
        // Headless.start runs first so the save manager can hand out its data, which is then
        // changed in place.
        Headless.start();
        SaveData save = SaveManager.getSaveData();
        save.launchCount = 0;
        save.purchased = false;
        save.firstRechargeClaimed = false;
        save.dailyRewardTime = 0;
        save.dailyRewardDay = 0;
        save.musicEnabled = true;
        save.soundEnabled = true;
        save.level.setValue(1);
        save.exp.setValue(0);
        save.coin.setValue(0);
        save.diamond.setValue(0);
        save.drawToken.setValue(0);
        save.shopUnlocked.clear();
        // Shop 1 is the only one open, and only guides 1 and 2 count as done, so every later guide
        // still runs unless a test marks it.
        save.shopUnlocked.put(1, true);
        save.stars.clear();
        save.foodLevels.clear();
        save.toolLevels.clear();
        save.buildLevels.clear();
        save.buildEndTimes.clear();
        save.profitTimes.clear();
        save.achievementsClaimed.clear();
        save.records.clear();
        save.soldCounts.clear();
        save.guidesDone.clear();
        save.guidesDone.put(1, true);
        save.guidesDone.put(2, true);
        // Statics outside the save are reset too, so no shop type or dialog from an earlier test
        // stays current.
        GameData.shopType = 0;
        DialogManager.currentDialog = null;
        return save;
    }

    /** Starts the game and waits out the loading screen, which leaves the home map showing. */
    public static LevelDriver home() {
        // Headless.start is not called here, so newPlayer or open must already have run.
        GameApp app = new GameApp();
        app.create();
        app.resize(1280, 720);
        LevelDriver driver = new LevelDriver(null);
        // Four seconds of steps take the loading screen through to the home map.
        driver.act(4);
        return driver;
    }

    public void act(float seconds) {
        // Steps of 0.05 seconds run until the summed time reaches seconds: act(1) is about 20
        // steps, a value under 0.05 still runs one, and 0 or less runs none. The sum is kept in
        // float, so one step more than the exact count can occur.
        for (float t = 0; t < seconds; t += 0.05f) {
            stage.act(0.05f);
        }
    }

    /** A press and release at one point of the play area (y up). */
    public void tap(float x, float y) {
        // Stage y is up and screen y is down on a 720-pixel-high screen, so stage (640, 385)
        // becomes screen (640, 335); the cast drops any fraction.
        stage.touchDown((int) x, (int) (720 - y), 0, 0);
        stage.touchUp((int) x, (int) (720 - y), 0, 0);
        // Two steps let actions set off by the tap start before the caller checks anything.
        act(0.1f);
    }

    /** A press and release on the middle of an actor. */
    public void tap(Actor actor) {
        Vector2 middle = middle(actor);
        tap(middle.x, middle.y);
    }

    /** The middle of an actor in stage coordinates (y up). */
    public static Vector2 middle(Actor actor) {
        // The local middle (width / 2, height / 2) is mapped through every parent, so the moves
        // and scales of those parents count.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** Presses at (x1, y1), moves to (x2, y2) and lets go there (y up). */
    public void drag(float x1, float y1, float x2, float y2) {
        stage.touchDown((int) x1, (int) (720 - y1), 0, 0);
        act(0.2f);
        // One drag event carries the pointer from start to end, so listeners see a single jump,
        // with 0.2 seconds of steps before and after it.
        stage.touchDragged((int) x2, (int) (720 - y2), 0);
        act(0.2f);
        stage.touchUp((int) x2, (int) (720 - y2), 0, 0);
        act(0.1f);
    }

    /** Drags from the middle of an actor to (x, y). */
    public void drag(Actor from, float x, float y) {
        Vector2 middle = middle(from);
        drag(middle.x, middle.y, x, y);
    }

    /** Drags from (x, y) onto the middle of a customer. */
    public void dragToCustomer(float x, float y, Customer customer) {
        Quadrangle quad = customer.getQuad();
        float cx = 0, cy = 0;
        // Each corner is divided by 4 before it is added, so the sum is the mean: corners at x
        // 100, 200, 200 and 100 give cx 150.
        for (int i = 0; i < 4; i++) {
            cx += quad.getXPoints()[i] / 4;
            cy += quad.getYPoints()[i] / 4;
        }
        // The end point is the quad's middle, lowered by scene.dragOffsetY.
        drag(x, y, cx, cy - scene.dragOffsetY);
    }

    /** Takes a cone onto a seat of the ice cream machine and fills it from the nozzle above it for that long. */
    public IceCreamMachine fillCone(int seat, float seconds) {
        IceCreamMachine machine = find(IceCreamMachine.class);
        // The first tap is at x + 186 + 145 * seat, y + 75, and the nozzle taps are two pixels
        // further right at y + 200; seat 1 gives x + 331 and x + 333.
        tap(machine.getX() + 186 + 145 * seat, machine.getY() + 75);
        tap(machine.getX() + 188 + 145 * seat, machine.getY() + 200);
        // Filling runs between the two nozzle taps, so seconds sets how long the cone stays under
        // the nozzle.
        act(seconds);
        tap(machine.getX() + 188 + 145 * seat, machine.getY() + 200);
        return machine;
    }

    /** The first station or drop place of the level of that class. */
    public <T> T find(Class<T> type) {
        // Stations are searched before drop targets; the result is null when neither holds that
        // class.
        for (Object o : scene.stations) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        for (Object o : scene.dropTargets) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    /** The customer waiting in the given slot, or null. */
    public Customer customer(int slot) {
        // The slot indexes foodCards directly, so a slot outside its length throws.
        return scene.foodCards[slot];
    }

    /** The coins shown on the level's counter. */
    public String coins() {
        return scene.coinLabel.getText().toString();
    }

    /** The first actor of that class (and user object, unless null) under the stage's root. */
    public static <T> T find(Class<T> type, Object userObject) {
        return find(GlobalState.stage.getRoot(), type, userObject);
    }

    public static <T> T find(Actor actor, Class<T> type, Object userObject) {
        // A null userObject matches any actor of the class; otherwise equals is used, so a boxed
        // Integer level id matches an Integer user object of the same value. The actor itself is
        // tested before its children.
        if (type.isInstance(actor) && (userObject == null || userObject.equals(actor.getUserObject()))) {
            return type.cast(actor);
        }
        if (actor instanceof Group) {
            // Children are searched in order, and the first match in a subtree wins, which gives a
            // depth-first, pre-order search.
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type, userObject);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The buttons of a group, in the order they were added. */
    public static Array<ButtonActor> buttons(Group group) {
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
}
