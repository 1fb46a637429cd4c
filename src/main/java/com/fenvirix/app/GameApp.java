/*
 * Desktop entry point and libGDX application. main opens a 1280 by 720 window. create then fills
 * the shared GlobalState with a logger and a stage whose FitViewport keeps a 1280 by 720 world,
 * routes input to that stage and switches to the loading screen. Each frame ticks the off-stage
 * actors in GlobalState.actors, clears to black, then acts and draws the stage. dispose releases
 * audio, the stage and cached assets.
 */
package com.fenvirix.app;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.fenvirix.editor.LoadingScreen;

import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.Logger;
import per.sunmes.lesrb.service.AssetCache;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ScreenManager;

//程序入口：1280x720的舞台，从载入界面开始
public class GameApp extends ApplicationAdapter {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Kitchen");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new GameApp(), config);
	}

	@Override
	public void create() {
		GlobalState.logger = new Logger();
		// The stage must exist before input is routed to it and before the first screen is shown.
		GlobalState.stage = new Stage(new FitViewport(1280, 720));
		// LevelScene reads these as the design size of its play area.
		GlobalState.designWidth = 1280;
		GlobalState.designHeight = 720;
		Gdx.input.setInputProcessor(GlobalState.stage);
		// The back key is caught, so it is delivered as input instead of being handled by the
		// system.
		Gdx.input.setCatchKey(Keys.BACK, true);
		ScreenManager.changeScreen(new LoadingScreen());
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		// Off-stage actors, such as the play-time counter.
		for (Actor actor : GlobalState.actors) {
			actor.act(delta);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GlobalState.stage.act(delta);
		GlobalState.stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true re-centres the camera, so the 1280 by 720 world stays fitted in the middle
		// of the resized window.
		GlobalState.stage.getViewport().update(width, height, true);
	}

	@Override
	public void dispose() {
		AudioManager.dispose();
		GlobalState.stage.dispose();
		AssetCache.dispose();
	}
}
