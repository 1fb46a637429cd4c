/*
 * Polled each frame on the guide dialog. It returns false until the customer's first served flag
 * is true, then advances the guide.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ActorPathTwoCheckAction extends Action {
    private ActorPathHandlerTwo handler;

    ActorPathTwoCheckAction(ActorPathHandlerTwo handler) {
        this.handler = handler;
    }

    @Override
    public final boolean act(float delta) {
        if (!handler.customer.getServed()[0]) return false;
        handler.guide.runNextCallback();
        return true;
    }
}
