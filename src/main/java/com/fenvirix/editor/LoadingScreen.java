/*
 * Shows a background, a progress bar and a percentage label while a chain of actions runs on the
 * label. That chain pumps the asset manager, fills the bar over a fixed three seconds, waits 0.2
 * seconds and then switches to HomeScene. The rest of enterScene runs straight away, before any
 * frame. It registers config tables, loads the language, sets click sounds, plays sounds at zero
 * volume and initialises the SDK and analytics. It also queues map and shop-door textures, raises
 * the launch count, applies saved settings, restores food, build and tool levels into GameData and
 * starts a global play-time tracker.
 */
package com.fenvirix.editor;

import android.support.graphics.drawable.GameUtils.Helper;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.platform.AppBootstrap;
import com.fenvirix.dialog.ShopDoorDialog;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.AchieveConfig;
import com.fenvirix.g.cm.data.config.BonusConfig;
import com.fenvirix.g.cm.data.config.BuildConfig;
import com.fenvirix.g.cm.data.config.CustomConfig;
import com.fenvirix.g.cm.data.config.FoodData;
import com.fenvirix.g.cm.data.config.LevelConfig;
import com.fenvirix.g.cm.data.config.Recipe;
import com.fenvirix.g.cm.data.config.ShopConfig;
import com.fenvirix.g.cm.data.config.UserConfig;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.common.ui.LocalizedText;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.screen.BaseScreen;
import per.sunmes.lesrb.service.AssetCache;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

public final class LoadingScreen extends BaseScreen {

    /**
     * Seconds since the progress action started, advanced only by that action.
     */
    float elapsed;
    HpBar progressBar;
    Label progressLabel;

    @Override
    public void enterScene() {
        addActor(UiFactory.newImage("loading/zairu-beijing.jpg"));

        Image barBackground = UiFactory.newImage("loading/zairu-jindutiao-di.png");
        addActor(barBackground);
        barBackground.setPosition(getWidth() / 2, 30, Align.bottom);

        progressBar = new HpBar(UiFactory.getRegion("loading/zairu-jindutiao.png"), HpBar.BarType.Horizon);
        addActor(progressBar);
        progressBar.setTimeScale(0.1f);

        UiFactory.alignCenterOf(progressBar, barBackground);
        progressBar.setValue(0.0f, true);

        // The label is sized while it holds "100%", its widest text, and only then reset to "0%".
        // This way later percentages fit without resizing.
        progressLabel = LocalizedText.createScaledTitle(20);
        progressLabel.setText("100%");
        addActor(progressLabel);
        progressLabel.setAlignment(Align.center);
        LocalizedText.fitLabelSize(progressLabel);

        progressLabel.setText("0%");
        UiFactory.alignCenterOf(progressLabel, barBackground);

        // The anonymous Action below has its own this, so the screen is reached through this final
        // local.
        final LoadingScreen s = this;
        progressLabel.addAction(Actions.sequence(
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // The loading queue is pumped every frame, but the shown progress depends
                        // on time alone and not on how much has loaded.
                        s.elapsed += delta;
                        AssetCache.getManager().update();
                        // For example, after 1.5 seconds progress is 0.5 and the label shows
                        // "50%". Progress reaches 1 at three seconds and is clamped there.
                        float progress = s.elapsed / 3.0f;

                        if (progress > 1.0f) {
                            progress = 1.0f;
                        }

                        s.progressBar.animateTo(progress);
                        s.progressLabel.setText(Helper.format("%d%%", (int) (progress * 100)));
                        // Progress is clamped to exactly 1.0f, so this equality holds once three
                        // seconds have passed, and the sequence then moves on to the delay and the
                        // screen change.
                        return progress == 1.0f;
                    }
                },
                Actions.delay(0.2f),
                new CallAction() {
                    @Override
                    public void call() {
                        ScreenManager.changeScreen(new HomeScene());
                    }
                }
        ));

        // Load the config tables
        ItemRegistry.loaded = true;

        ItemRegistry.register(AchieveConfig.class, "config/achieve.txt");
        ItemRegistry.register(FoodData.class, "config/baseFoods.txt");
        ItemRegistry.register(BuildConfig.class, "config/builds.txt");
        ItemRegistry.register(CustomConfig.class, "config/custom.txt");
        ItemRegistry.register(Recipe.class, "config/foods.txt");
        ItemRegistry.register(LevelConfig.class, "config/levels.txt");
        ItemRegistry.register(ShopConfig.class, "config/shop.txt");
        ItemRegistry.register(UserConfig.class, "config/user.txt");
        ItemRegistry.register(ToolConfig.class, "config/tools.txt");
        ItemRegistry.register(BonusConfig.class, "config/bonus.txt");

        LocalizedText.loadLanguage();
        ButtonActor.clickSound = "mfx/sys_01.mp3";
        BaseDialog.clickSound = "mfx/sys_01.mp3";

        // Each sound is played at volume zero, so it is fetched through AudioManager without being
        // heard.
        AudioManager.getAssetSound("mfx/sys_01.mp3").play(0.0f);
        AudioManager.getAssetSound("mfx/sys_05.mp3").play(0.0f);
        AudioManager.getAssetSound("mfx/sys_06.mp3").play(0.0f);
        AudioManager.getAssetSound("mfx/sys_13.mp3").play(0.0f);
        AudioManager.getAssetSound("mfx/gst_01.mp3").play(0.0f);
        AudioManager.getAssetSound("mfx/gst_02.mp3").play(0.0f);
        AudioManager.getAssetSound("mfx/gst_03.mp3").play(0.0f);
        for (int i = 1; i <= 16; i++) {
            // The %02d pattern pads the index, for example i = 5 gives mfx/sys_05.mp3. This covers
            // sys_01 to sys_16, which includes the ones already played above.
            AudioManager.getAssetSound(Helper.format("mfx/sys_%02d.mp3", i)).play(0.0f);
        }

        AppBootstrap.initSdk();
        AppBootstrap.initAnalytics();

        // Queues zhong1 to zhong6 and qian1 to qian6, 12 textures in all. load only queues them,
        // and they are loaded by the update calls in the progress action.
        for (int i = 1; i <= 6; i++) {
            String mapAsset = Helper.format("dialog/map/zhong%d.png", i);
            AssetCache.getManager().load(mapAsset, Texture.class);

            mapAsset = Helper.format("dialog/map/qian%d.png", i);
            AssetCache.getManager().load(mapAsset, Texture.class);
        }

        String[] doorImagePaths = ShopDoorDialog.doorImagePaths;
        // Reads the first five entries, so doorImagePaths must hold at least five.
        for (int i = 0; i < 5; i++) {
            String pathShop = doorImagePaths[i];
            AssetCache.getManager().load(pathShop, Texture.class);
        }

        // The launch count goes up by one each time this screen is entered.
        Helper.setLaunchCount(Helper.getLaunchCount() + 1);

        AudioManager.setMusicEnabled(SaveManager.getSaveData().musicEnabled);
        AudioManager.setSoundEnabled(SaveManager.getSaveData().soundEnabled);
        LocalizedText.langColumn = SaveManager.getSaveData().language;

        // Restore saved state into game data
        for (FoodData foodData : ItemRegistry.getAll(FoodData.class).values()) {
            // Each food id maps to its stored level, and the same pattern follows for builds and
            // tools.
            GameData.foodStates.put(foodData.getId(), Helper.getFoodLevel(foodData.getId()));
        }
        for (BuildConfig buildConfig : ItemRegistry.getAll(BuildConfig.class).values()) {
            // A non-null stored time at or before now finishes the build's upgrade instead of restoring its
            // state. Null always restores it.
            Long until = Helper.getBuildEndTime(buildConfig.getId());
            if (until != null && System.currentTimeMillis() >= until) {
                GameData.finishBuildUpgrade(buildConfig.getId());
                continue;
            }
            GameData.buildStates.put(buildConfig.getId(), Helper.getBuildLevel(buildConfig.getId()));
        }
        for (ToolConfig toolConfig : ItemRegistry.getAll(ToolConfig.class).values()) {
            GameData.toolStates.put(toolConfig.getId(), Helper.getToolLevel(toolConfig.getId()));
        }

        Actor timerActor = new Actor();
        // PlayTimeTracker never returns true, so it keeps running on this bare actor for as long
        // as GlobalState.actors is acted.
        timerActor.addAction(new PlayTimeTracker(this));
        GlobalState.actors.add(timerActor);
    }

    @Override
    public void dispose() {
    }
}
