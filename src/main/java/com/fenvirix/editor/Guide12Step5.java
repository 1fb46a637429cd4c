/*
 * Sets up a guide step around one customer. The dialog is reset to index 5 with its first line,
 * the source actor and a fixed board area are highlighted, and a pointer trail joins them.
 * Guide12WaitForServedAction is queued last and uses the customer and dialog fields kept here to
 * move the guide on once the customer is served.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class Guide12Step5
        implements Listener {

    private LevelScene scene;
    /**
     * Package-private because Guide12WaitForServedAction reads the customer and the dialog through
     * its owner.
     */
    final Customer customer;
    final GuideDialog dialog;

    private Actor sourceActor;

    Guide12Step5(LevelScene scene, Customer customer, GuideDialog dialog, Actor sourceActor) {
        this.scene = scene;
        this.customer = customer;
        this.dialog = dialog;
        this.sourceActor = sourceActor;
    }

    @Override
    public final void onEvent(Object event) {
        // The customer joins the drop targets. No entries are filtered out in this step.
        this.scene.dropTargets.add(this.customer);
        this.dialog.setIndex(5);
        // Earlier highlights are cleared before the new targets are added.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        Actor customerHighlight = this.dialog.addTarget(this.sourceActor);
        // Same 97x80 area at (427, 217). The trail runs from its center to the source actor's
        // center.
        Actor boardArea = this.dialog.addTargetArea(427.0F, 217.0F, 97.0F, 80.0F);
        UiFactory.disableTouch(boardArea);
        this.dialog.layoutActors();
        this.dialog.startPointerTrail(boardArea.getX() + boardArea.getWidth() / 2.0F, boardArea.getY() + boardArea.getHeight() / 2.0F, customerHighlight.getX() + customerHighlight.getWidth() / 2.0F, customerHighlight.getY() + customerHighlight.getHeight() / 2.0F);
        // The watcher ends once the customer's first item is served.
        this.dialog.addAction(new Guide12WaitForServedAction(this));
    }

}
