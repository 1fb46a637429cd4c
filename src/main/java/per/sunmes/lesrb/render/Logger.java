/*
 * Sends plain and error messages to the libGDX application log under one fixed tag.
 */
package per.sunmes.lesrb.render;

import com.badlogic.gdx.Gdx;

//日志
public class Logger {
	private static final String TAG = "Game";

	public void log(String message) {
		Gdx.app.log(TAG, message);
	}

	public void error(String message) {
		Gdx.app.error(TAG, message);
	}
}
