/*
 * Base for dialogs that are sized to the stage and start hidden. show lays the dialog out once,
 * makes it visible on top, plays the open sound, and fires onShow and the open listener. close
 * asks canClose before dismiss hides the dialog and fires onHide and the close listener. Screens
 * route the back key through handleBack.
 */
package per.sunmes.lesrb.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

//对话框基类：遮罩、首次显示时布局、显示/关闭、返回键、打开/关闭监听
public abstract class BaseDialog extends com.badlogic.gdx.scenes.scene2d.Group {
	//打开对话框时的音效，null则无声
	public static String clickSound;
	protected boolean ready;
	private boolean layoutDone;
	private Listener<BaseDialog> openListener;
	private Listener<BaseDialog> closeListener;

	public BaseDialog() {
		UiFactory.fitToStage(this);
		setVisible(false);
	}

	//黑色半透明遮罩，放在最底层
	protected Image addMask() {
		Image mask = UiFactory.blackOverlay();
		addActorAt(0, mask);
		return mask;
	}

	//首次显示前布局一次
	protected void buildLayout() {
	}

	public void show() {
		// The first call runs buildLayout. If buildLayout calls show() itself, that nested call
		// finds layoutDone already true and does the visible steps. The outer call then returns,
		// so the sound, onShow and the open listener each fire only once.
		if (!layoutDone) {
			layoutDone = true;
			buildLayout();
			// buildLayout may end with show() itself.
			if (isVisible()) {
				return;
			}
		}
		setVisible(true);
		toFront();
		if (clickSound != null) {
			AudioManager.playAssetSound(clickSound);
		}
		onShow();
		if (openListener != null) {
			openListener.onEvent(this);
		}
	}

	public boolean canClose() {
		return true;
	}

	/**
	 * Returns false and leaves the dialog open when canClose refuses, whereas dismiss hides it
	 * without asking.
	 */
	public boolean close() {
		if (!canClose()) {
			return false;
		}
		dismiss();
		return true;
	}

	public void dismiss() {
		setVisible(false);
		onHide();
		if (closeListener != null) {
			closeListener.onEvent(this);
		}
	}

	protected void onShow() {
	}

	protected void onHide() {
	}

	protected void onBack() {
		close();
	}

	//供界面转交返回键
	public final void handleBack() {
		onBack();
	}

	public void setOnOpen(Listener<BaseDialog> listener) {
		openListener = listener;
	}

	public void setOnClose(Listener<BaseDialog> listener) {
		closeListener = listener;
	}
}
