package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.cm.shop.dialog.DropZone;
import com.fenvirix.cm.shop.dialog.WrapPan;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Guide step that shows line 1, drags from the actor to a fixed area, and waits for a dish in a
 * wrap pan.
 */
final class Guide11Step1 implements Listener {

    private LevelScene owner;
    final GuideDialog dialog;
    private Actor actor;

    Guide11Step1(LevelScene layeron, GuideDialog dlg, Actor actor) {
        this.owner = layeron;
        this.dialog = dlg;
        this.actor = actor;
    }

    @Override
    public final void onEvent(Object e) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[1]);
        this.dialog.addTarget(this.actor);
        // Touch on the highlighted actor is turned off, so only the pointer trail guides the move.
        UiFactory.disableTouch(this.actor);
        Actor target2 = this.dialog.addTargetArea(681.0F, 107.0F, 102.0F, 82.0F);
        this.dialog.layoutActors();
        // The trail runs from the actor's center to the center of the target area.
        this.dialog.startPointerTrail(this.actor.getX() + this.actor.getWidth() / 2.0F, this.actor.getY() + this.actor.getHeight() / 2.0F, target2.getX() + target2.getWidth() / 2.0F, target2.getY() + target2.getHeight() / 2.0F);
        this.dialog.setIndex(2);

        // drop zones are taken out; each wrap pan is watched until it holds a dish
        for (int i = 0; i < this.owner.dropTargets.size; ++i) {
            Container target = this.owner.dropTargets.get(i);
            // removeIndex shifts later items down. Decrementing i re-checks the same index, so no
            // item is skipped.
            if (target instanceof DropZone) {
                this.owner.dropTargets.removeIndex(i--);
            } else if (target instanceof WrapPan) {
                WrapPan pan = (WrapPan) target;
                // One watcher per wrap pan. Each pan that gets a dish advances the guide.
                this.dialog.addAction(new Guide11WaitForDishAction(this, pan));
            }
        }

    }
}
