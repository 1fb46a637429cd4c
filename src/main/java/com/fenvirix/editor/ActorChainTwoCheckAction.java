/*
 * Polled each frame on the guide dialog. The step completes as soon as the first cooking slot
 * holds anything; there is no recipe check.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ActorChainTwoCheckAction extends Action {
    private ActorChainHandlerTwo handler;

    ActorChainTwoCheckAction(ActorChainHandlerTwo handler) {
        this.handler = handler;
    }

    @Override
    public final boolean act(float delta) {
        if (handler.slots.getItems()[0] == null) return false;
        handler.guide.runNextCallback();
        return true;
    }
}
