/*
 * Completion check that ActorTrailHandler attaches to the guide dialog; it is polled each frame.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ActorTrailCheckAction extends Action {
    private ActorTrailHandler handler;

    ActorTrailCheckAction(ActorTrailHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean act(float delta) {
        // Only recipe id 316 in the first station slot advances the guide. Anything else returns
        // false and keeps polling.
        if (handler.station.getItems()[0] == null || handler.station.getItems()[0].getRecipeId() != 316) return false;
        handler.guide.runNextCallback();
        return true;
    }
}
