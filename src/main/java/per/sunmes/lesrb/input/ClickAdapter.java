/*
 * Bridges scene2d clicks to a Listener. The actor the adapter was added to, not the child that was
 * actually hit, is the one passed on.
 */
package per.sunmes.lesrb.input;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import per.sunmes.lesrb.callback.Listener;

//点击时把监听的actor交给listener
public class ClickAdapter extends ClickListener {
	private final Listener<Actor> listener;

	public ClickAdapter(Listener<Actor> listener) {
		this.listener = listener;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		listener.onEvent(event.getListenerActor());
	}
}
