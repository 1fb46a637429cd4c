/*
 * Declares a typed event hook that is handed the object raising the event.
 */
package per.sunmes.lesrb.callback;

//事件监听
public interface Listener<T> {
	void onEvent(T sender);
}
