package per.sunmes.lesrb.service;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.screen.BaseScreen;
import per.sunmes.lesrb.screen.ScreenMessage;

//界面切换
public final class ScreenManager {
	private static BaseScreen currentScreen;

	//释放旧界面，清空舞台，进入新界面
	public static void changeScreen(BaseScreen screen) {
		if (currentScreen != null) {
			currentScreen.dispose();
		}
		getRoot().clearChildren();
		currentScreen = screen;
		GlobalState.stage.addActor(screen);
		GlobalState.stage.setKeyboardFocus(screen);
		screen.enterScene();
	}

	public static BaseScreen getCurrentScreen() {
		return currentScreen;
	}

	public static Stage getStage() {
		return GlobalState.stage;
	}

	public static Group getRoot() {
		return GlobalState.stage.getRoot();
	}

	public static Group getDialogLayer() {
		return getRoot();
	}

	public static Group getTopLayer() {
		return getRoot();
	}

	public static void postMessage(ScreenMessage message) {
		if (currentScreen != null) {
			currentScreen.postMessage(message);
		}
	}
}
