/*
 * Carries an int type to the current screen's onEvent through ScreenManager.postMessage.
 */
package per.sunmes.lesrb.screen;

//发给当前界面的消息
public class ScreenMessage {
	public final int type;

	public ScreenMessage(int type) {
		this.type = type;
	}
}
