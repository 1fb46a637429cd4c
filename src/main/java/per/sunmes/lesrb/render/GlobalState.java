/*
 * Holds process-wide static state shared by the render and service code: the scene2d stage, start
 * and elapsed times, design resolution, a logger, and shared actor and task arrays.
 */
package per.sunmes.lesrb.render;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import per.sunmes.lesrb.render.Logger;
import per.sunmes.lesrb.task.Task;

//游戏全局状态
public final class GlobalState {
	public static Stage stage;		
	public static long startTime;		
	public static long elapsedTime;		
	public static int designWidth;		
	public static int designHeight;		
	//日志输出
	public static Logger logger;		
	public static final Array<Actor> actors = new Array<Actor>();		
	public static final Array<Task> tasks  = new Array<Task>();		
}
