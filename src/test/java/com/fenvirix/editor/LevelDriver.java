package com.fenvirix.editor;

import java.util.Random;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvirix.app.GameApp;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.Quadrangle;
import com.fenvirix.g.cm.data.config.ShopConfig;

import per.sunmes.lesrb.Headless;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * Plays one level of a shop the way the game starts it (GameApp, then UpgradeDialog's level
 * start), with every random pick taking choice {@code pick} (or the last one when fewer).
 */
public final class LevelDriver {
    public final LevelScene scene;
    private final Stage stage;

    private LevelDriver(LevelScene scene) {
        this.scene = scene;
        this.stage = GlobalState.stage;
    }

    public static LevelDriver open(int shopType, int levelId, final int pick) {
        Headless.start();
        GameApp app = new GameApp();
        app.create();
        app.resize(1280, 720);
        // the player has cleared every earlier level of the shop and opened the shop
        ShopConfig shop = ItemRegistry.get(ShopConfig.class, shopType);
        for (int id = shop.getFirstLevel(); id < levelId; id++) {
            android.support.graphics.drawable.c.a.d(id, 3);
        }
        android.support.graphics.drawable.c.a.b(shopType, true);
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
        GameData.levelNumber = levelId - shop.getFirstLevel() + 1;
        GameData.levelId = levelId;
        GameData.shopType = shopType;
        ScreenManager.changeScreen(new LevelScene());
        LevelDriver driver = new LevelDriver((LevelScene) ScreenManager.getCurrentScreen());
        // past the level banner, which holds input for about two seconds
        driver.act(2.5f);
        return driver;
    }

    public void act(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            stage.act(0.05f);
        }
    }

    /** A press and release at one point of the play area (y up). */
    public void tap(float x, float y) {
        stage.touchDown((int) x, (int) (720 - y), 0, 0);
        stage.touchUp((int) x, (int) (720 - y), 0, 0);
        act(0.1f);
    }

    /** Presses at (x1, y1), moves to (x2, y2) and lets go there (y up). */
    public void drag(float x1, float y1, float x2, float y2) {
        stage.touchDown((int) x1, (int) (720 - y1), 0, 0);
        act(0.2f);
        stage.touchDragged((int) x2, (int) (720 - y2), 0);
        act(0.2f);
        stage.touchUp((int) x2, (int) (720 - y2), 0, 0);
        act(0.1f);
    }

    /** Drags from (x, y) onto the middle of a customer. */
    public void dragToCustomer(float x, float y, Customer customer) {
        Quadrangle quad = customer.getQuad();
        float cx = 0, cy = 0;
        for (int i = 0; i < 4; i++) {
            cx += quad.getXPoints()[i] / 4;
            cy += quad.getYPoints()[i] / 4;
        }
        drag(x, y, cx, cy - scene.dragOffsetY);
    }

    /** The first station or drop place of the level of that class. */
    public <T> T find(Class<T> type) {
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
        return scene.foodCards[slot];
    }

    /** The coins shown on the level's counter. */
    public String coins() {
        return scene.coinLabel.getText().toString();
    }
}
