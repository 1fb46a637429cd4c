package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Sets index 6, shows line 5 on the right, and drags from a fixed area to the customer.
 */
final class Guide10Step7 implements Listener {

    /**
     * Package-private, because Guide10WaitForServedAction reads the dialog and customer through
     * its owner reference.
     */
    final GuideDialog dialog;
    private Actor actor;
    final Customer customer;

    Guide10Step7(LevelScene scene, GuideDialog dialog, Actor actor, Customer customer) {
        this.dialog = dialog;
        this.actor = actor;
        this.customer = customer;
    }

    @Override
    public final void onEvent(Object event) {
        this.dialog.setIndex(6);
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.showSpeakerRight(this.dialog.getLines()[5]);
        Actor customerActor = this.dialog.addTarget(this.actor);
        Actor area = this.dialog.addTargetArea(217.0F, 253.0F, 68.0F, 111.0F);
        // Touch on the area is turned off, so only the pointer trail marks it.
        UiFactory.disableTouch(area);
        this.dialog.layoutActors();
        // If the area keeps its bounds, the trail starts at (217 + 68/2, 253 + 111/2) = (251,
        // 308.5) and ends at the customer actor's center.
        this.dialog.startPointerTrail(area.getX() + area.getWidth() / 2.0F, area.getY() + area.getHeight() / 2.0F, customerActor.getX() + customerActor.getWidth() / 2.0F, customerActor.getY() + customerActor.getHeight() / 2.0F);
        // The guide advances only when served[0] becomes true.
        this.dialog.addAction(new Guide10WaitForServedAction(this));
    }
}
