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

    private LevelScene scene;
    /**
     * Package-private, because Guide11WaitForDishAction reads the dialog through its owner
     * reference.
     */
    final GuideDialog dialog;
    private Actor actor;

    Guide11Step1(LevelScene scene, GuideDialog dialog, Actor actor) {
        this.scene = scene;
        this.dialog = dialog;
        this.actor = actor;
    }

    @Override
    public final void onEvent(Object event) {
        // Clearing the target list and the children removes what the previous step put on the
        // dialog before new targets are added.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[1]);
        this.dialog.addTarget(this.actor);
        // Touch on the highlighted actor is turned off, so only the pointer trail guides the move.
        UiFactory.disableTouch(this.actor);
        // If its bounds hold after layout, the trail ends at (681 + 102/2, 107 + 82/2) = (732,
        // 148).
        Actor area = this.dialog.addTargetArea(681.0F, 107.0F, 102.0F, 82.0F);
        this.dialog.layoutActors();
        // The trail runs from the actor's center to the center of the target area.
        this.dialog.startPointerTrail(this.actor.getX() + this.actor.getWidth() / 2.0F, this.actor.getY() + this.actor.getHeight() / 2.0F, area.getX() + area.getWidth() / 2.0F, area.getY() + area.getHeight() / 2.0F);
        this.dialog.setIndex(2);

        // drop zones are taken out; each wrap pan is watched until it holds a dish
        for (int i = 0; i < this.scene.dropTargets.size; ++i) {
            // dropTargets.size is read again on every pass, so the bound tracks the removals.
            Container target = this.scene.dropTargets.get(i);
            // removeIndex shifts later items down. Decrementing i re-checks the same index, so no
            // item is skipped.
            if (target instanceof DropZone) {
                this.scene.dropTargets.removeIndex(i--);
            } else if (target instanceof WrapPan) {
                WrapPan pan = (WrapPan) target;
                // One watcher per wrap pan. Each pan that gets a dish advances the guide.
                this.dialog.addAction(new Guide11WaitForDishAction(this, pan));
            }
        }

    }
}
