/*
 * Completion check that ActorPathHandler attaches to the guide dialog; it is polled each frame.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ActorPathCheckAction extends Action {
    private ActorPathHandler handler;

    ActorPathCheckAction(ActorPathHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean act(float delta) {
        // Only recipe id 328 in the first station slot advances the guide. Anything else returns
        // false and keeps polling.
        if (handler.station.getItems()[0] == null || handler.station.getItems()[0].getRecipeId() != 328) return false;
        handler.guide.runNextCallback();
        return true;
    }
}
