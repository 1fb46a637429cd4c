/*
 * Declares a single hook that is handed a libGDX ShaderProgram to configure.
 */
package per.sunmes.lesrb.callback;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

//着色器参数设置
public interface ShaderSetup {
	void setup(ShaderProgram shader);
}
