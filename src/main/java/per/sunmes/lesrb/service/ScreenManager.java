/*
 * Keeps the single current screen and swaps it on the shared stage. Dialogs and overlays all sit
 * on the stage root, since both layer getters return it.
 */
package per.sunmes.lesrb.service;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.screen.BaseScreen;
import per.sunmes.lesrb.screen.ScreenMessage;

//界面切换
public final class ScreenManager {
	private static BaseScreen currentScreen;

	//释放旧界面，关闭舞台上打开的对话框，清空舞台，进入新界面
	public static void changeScreen(BaseScreen screen) {
		if (currentScreen != null) {
			currentScreen.dispose();
		}
		// The loop iterates a copy of the children, so listeners fired by dismiss can change the
		// stage's children without disturbing it.
		for (Actor actor : new Array<Actor>(getRoot().getChildren())) {
			if (actor instanceof BaseDialog && actor.isVisible()) {
				((BaseDialog) actor).dismiss();
			}
		}
		getRoot().clearChildren();
		currentScreen = screen;
		GlobalState.stage.addActor(screen);
		// Keyboard focus lets the screen's back-key listener receive key events. enterScene runs
		// last, once the screen is already on the stage.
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
