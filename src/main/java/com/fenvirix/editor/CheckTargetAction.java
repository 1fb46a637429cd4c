/*
 * Polls every frame until the guide's topping station holds an item with recipe id 302 in its
 * first slot, then advances the guide dialog once.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class CheckTargetAction extends Action {

    private ShowPathTask task;

    CheckTargetAction(ShowPathTask showPathTask) {
        this.task = showPathTask;
    }

    @Override
    public final boolean act(float delta) {
        boolean done = false;
        // The null check comes first, so an empty slot is skipped without a call on it.
        if (task.station.getItems()[0] != null && task.station.getItems()[0].getRecipeId() == 302) {
            task.dialog.runNextCallback();
            done = true;
        }
        // Returning true ends the action, so runNextCallback fires only once.
        return done;
    }
}
