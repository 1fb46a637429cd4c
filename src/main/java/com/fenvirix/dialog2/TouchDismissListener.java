/*
 * Closes the new-unlock overlay on touch. While the given actor still has actions, which covers
 * the 1 s delay added in showNewUnlocks, touches are ignored; after that, a touch removes the
 * whole group.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class TouchDismissListener extends InputListener {
    private Actor actor;
    private Group group;

    TouchDismissListener(SettlementDialog settlementDialog, Actor actor, Group group) {
        this.actor = actor;
        this.group = group;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!actor.hasActions()) {
            group.remove();
            return super.touchDown(event, x, y, pointer, button);
        }
        // Returning false means this press is not tracked further.
        return false;
    }
}
