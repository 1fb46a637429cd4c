/*
 * Base for full-stage screens. It keeps a list of its own child dialogs and turns the back or
 * escape key into a call to the topmost open dialog's handleBack, exiting the app when no dialog
 * is open. The key listener receives keys only while the screen has keyboard focus, which
 * ScreenManager.changeScreen gives it.
 */
package per.sunmes.lesrb.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.UiFactory;

//界面基类，由ScreenManager切换
public abstract class BaseScreen extends Group {
	//界面上的对话框，随子节点变化更新
	protected final Array<BaseDialog> dialogs = new Array<BaseDialog>();

	public BaseScreen() {
		// Without transform the group draws in stage coordinates and cannot be scaled or rotated,
		// which spares a batch flush per draw.
		setTransform(false);
		UiFactory.fitToStage(this);
		addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode != Keys.BACK && keycode != Keys.ESCAPE) {
					return false;
				}
				// true means nothing took the key, so the game exits.
				if (onBackPressed()) {
					Gdx.app.exit();
				}
				// The key is consumed either way, so no later listener also reacts to it.
				return true;
			}
		});
	}

	//进入界面
	public abstract void enterScene();

	//离开界面
	public void dispose() {
	}

	//返回键：交给最上层打开的对话框，没有则返回true
	protected boolean onBackPressed() {
		BaseDialog top = topDialog(dialogs);
		if (top == null) {
			// Dialogs added straight to the stage root rather than to this screen are searched
			// only when none of the screen's own dialogs is open.
			Array<BaseDialog> rootDialogs = new Array<BaseDialog>();
			for (Actor actor : GlobalState.stage.getRoot().getChildren()) {
				if (actor instanceof BaseDialog) {
					rootDialogs.add((BaseDialog) actor);
				}
			}
			top = topDialog(rootDialogs);
		}
		if (top == null) {
			return true;
		}
		top.handleBack();
		return false;
	}

	private static BaseDialog topDialog(Array<BaseDialog> list) {
		// Scanning from the end finds the last added child, which is drawn on top. A hidden
		// dialog, or one no longer on a stage, is skipped.
		for (int i = list.size - 1; i >= 0; i--) {
			if (list.get(i).isVisible() && list.get(i).getStage() != null) {
				return list.get(i);
			}
		}
		return null;
	}

	//界面消息
	protected void onEvent(ScreenMessage message) {
	}

	public final void postMessage(ScreenMessage message) {
		onEvent(message);
	}

	@Override
	protected void childrenChanged() {
		// Rebuilt whenever a child is added or removed, so the list always matches the current
		// children in draw order.
		dialogs.clear();
		for (Actor actor : getChildren()) {
			if (actor instanceof BaseDialog) {
				dialogs.add((BaseDialog) actor);
			}
		}
	}
}
