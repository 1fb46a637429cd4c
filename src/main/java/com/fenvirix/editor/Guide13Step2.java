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

    private LevelScene tutorial;
    final Customer customer;
    final GuideDialog dialog;

    private Actor sourceActor;
    private Actor targetActor;

    Guide13Step2(LevelScene paramLevelScene, GuideDialog paramGuideDialog, Customer paramCustomer, Actor paramActor1, Actor paramActor2) {
        this.tutorial = paramLevelScene;
        this.dialog = paramGuideDialog;
        this.customer = paramCustomer;
        this.sourceActor = paramActor1;
        this.targetActor = paramActor2;
    }

    @Override
    public final void onEvent(Object paramObject) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        // Added before the loop below, which removes only DropZone and ItemSlot entries.
        this.tutorial.dropTargets.add(this.customer);
        Actor localActor1 = this.dialog.addTarget(this.sourceActor);
        Actor localActor2 = this.dialog.addTarget(this.targetActor);
        // Touch is off on the second highlight. The trail runs from its center to the first
        // highlight's center.
        UiFactory.disableTouch(localActor2);
        this.dialog.layoutActors();
        this.dialog.startPointerTrail(localActor2.getX() + localActor2.getWidth() / 2.0F, localActor2.getY() + localActor2.getHeight() / 2.0F, localActor1.getX() + localActor1.getWidth() / 2.0F, localActor1.getY() + localActor1.getHeight() / 2.0F);
        for (int i = 0; i < this.tutorial.dropTargets.size; ++i) {
            Object localObject = (Container) this.tutorial.dropTargets.get(i);
            if ((localObject instanceof DropZone)) {
                // The i-- makes up for the shift after removeIndex, so the next entry is not
                // skipped.
                this.tutorial.dropTargets.removeIndex(i--);
            } else if ((localObject instanceof ItemSlot)) {
                this.tutorial.dropTargets.removeIndex(i--);
            }
        }
        // The watcher keeps running until the customer is served.
        this.dialog.addAction(new Guide13WaitForServedAction(this));
    }

}
