package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Makes the customer a drop target, shows line 4, and waits until the customer's second entry is
 * served.
 */
final class Guide10Step6 implements Listener {

    private LevelScene scene;
    final Customer customer;
    final GuideDialog dialog;
    private Actor actor;

    Guide10Step6(LevelScene scene, Customer customer, GuideDialog dialog, Actor actor) {
        this.scene = scene;
        this.customer = customer;
        this.dialog = dialog;
        this.actor = actor;
    }

    @Override
    public final void onEvent(Object event) {
        // This happens before the dialog is rebuilt, so the customer can take drops while this
        // step is shown.
        this.scene.dropTargets.add(this.customer);
        this.dialog.setIndex(5);
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[4]);
        Actor customerActor = this.dialog.addTarget(this.actor);
        // This area has the same values as the cutting-board area in the step before.
        Actor boardArea = this.dialog.addTargetArea(427.0F, 217.0F, 97.0F, 80.0F);
        // Touch on the area is turned off, so it only marks where the trail starts.
        UiFactory.disableTouch(boardArea);
        this.dialog.layoutActors();
        // The trail runs the other way here, from the area to the customer.
        this.dialog.startPointerTrail(boardArea.getX() + boardArea.getWidth() / 2.0F, boardArea.getY() + boardArea.getHeight() / 2.0F, customerActor.getX() + customerActor.getWidth() / 2.0F, customerActor.getY() + customerActor.getHeight() / 2.0F);
        // The watcher runs on the dialog, so it is polled only while the dialog is acting.
        this.dialog.addAction(new Guide10WaitForSecondServedAction(this));
    }
}
