/*
 * Declares a callback that takes no arguments and returns nothing.
 */
package per.sunmes.lesrb.callback;

//无参回调
public interface Callback {
	void call();
}
