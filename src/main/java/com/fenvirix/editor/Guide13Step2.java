/*
 * Sets up the serving step of a guide. The dialog gets its first line and the customer joins the
 * scene's drop targets. Two actors are highlighted with a pointer trail from the second to the
 * first, and every DropZone and ItemSlot is removed from the drop targets.
 * Guide13WaitForServedAction is queued last and uses the customer and dialog fields to advance the
 * guide once serving happens.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.DropZone;
import com.fenvirix.cm.shop.dialog.ItemSlot;
import com.fenvirix.g.cm.drag.Container;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Guide step. The customer becomes a drop target, the pointer trails between two highlights, and
 * DropZone and ItemSlot targets are dropped.
 */
final class Guide13Step2
        implements Listener {

    private LevelScene scene;
    /**
     * Package-private so Guide13WaitForServedAction can poll this customer and reach the dialog.
     */
    final Customer customer;
    final GuideDialog dialog;

    private Actor firstActor;
    private Actor secondActor;

    Guide13Step2(LevelScene scene, GuideDialog dialog, Customer customer, Actor firstActor, Actor secondActor) {
        this.scene = scene;
        this.dialog = dialog;
        this.customer = customer;
        this.firstActor = firstActor;
        this.secondActor = secondActor;
    }

    @Override
    public final void onEvent(Object event) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        // Added before the loop below, which removes only DropZone and ItemSlot entries.
        this.scene.dropTargets.add(this.customer);
        Actor firstHighlight = this.dialog.addTarget(this.firstActor);
        Actor secondHighlight = this.dialog.addTarget(this.secondActor);
        // Touch is off on the second highlight. The trail runs from its center to the first
        // highlight's center.
        UiFactory.disableTouch(secondHighlight);
        this.dialog.layoutActors();
        this.dialog.startPointerTrail(secondHighlight.getX() + secondHighlight.getWidth() / 2.0F, secondHighlight.getY() + secondHighlight.getHeight() / 2.0F, firstHighlight.getX() + firstHighlight.getWidth() / 2.0F, firstHighlight.getY() + firstHighlight.getHeight() / 2.0F);
        // size is read on every pass, so the bound shrinks with each removal. Example: with
        // [DropZone, Customer, ItemSlot], index 0 is removed and 0 is checked again, Customer is
        // kept at 0, then the ItemSlot at 1 is removed, leaving size 1.
        for (int i = 0; i < this.scene.dropTargets.size; ++i) {
            Object target = this.scene.dropTargets.get(i);
            if (target instanceof DropZone) {
                // The i-- makes up for the shift after removeIndex, so the next entry is not
                // skipped.
                this.scene.dropTargets.removeIndex(i--);
            } else if (target instanceof ItemSlot) {
                this.scene.dropTargets.removeIndex(i--);
            }
        }
        // The watcher keeps running until the customer is served.
        this.dialog.addAction(new Guide13WaitForServedAction(this));
    }

}
