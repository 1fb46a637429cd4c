package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class Guide12Step5
        implements Listener {

    private LevelScene scene;
    final Customer customer;
    final GuideDialog dialog;

    private Actor sourceActor;

    Guide12Step5(LevelScene paramLevelScene, Customer paramCustomer, GuideDialog paramGuideDialog, Actor paramActor) {
        this.scene = paramLevelScene;
        this.customer = paramCustomer;
        this.dialog = paramGuideDialog;
        this.sourceActor = paramActor;
    }

    @Override
    public final void onEvent(Object paramObject) {
        // The customer joins the drop targets. No entries are filtered out in this step.
        this.scene.dropTargets.add(this.customer);
        this.dialog.setIndex(5);
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        Actor localActor1 = this.dialog.addTarget(this.sourceActor);
        // Same 97x80 area at (427, 217). The trail runs from its center to the source actor's
        // center.
        Actor localActor2 = this.dialog.addTargetArea(427.0F, 217.0F, 97.0F, 80.0F);
        UiFactory.disableTouch(localActor2);
        this.dialog.layoutActors();
        this.dialog.startPointerTrail(localActor2.getX() + localActor2.getWidth() / 2.0F, localActor2.getY() + localActor2.getHeight() / 2.0F, localActor1.getX() + localActor1.getWidth() / 2.0F, localActor1.getY() + localActor1.getHeight() / 2.0F);
        // The watcher ends once the customer's first item is served.
        this.dialog.addAction(new Guide12WaitForServedAction(this));
    }

}
