/*
 * An action that runs its overridable call() hook on its first act and at once reports itself
 * complete, so the hook runs one time per added instance.
 */
package per.sunmes.lesrb.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public class CallAction extends Action {

    public Object target;

    public CallAction() {
    }

    public CallAction(Object target) {
        this.target = target;
    }

    @Override
    public boolean act(float delta) {
        call();
        return true;
    }

    public void call() {
    }

    @Override
    public String toString() {
        return (this.getTarget() != null ? ("CallAction[" + this.getTarget().getClass().getSimpleName() + "]") : "CallAction[Null]");
    }
}
