package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.cm.shop.dialog.RiceCookerPanel;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Shows line 1 on the right and points at the second actor until the cooker starts.
 */
final class Guide33Step1 implements Listener {

    final GuideDialog dialog;
    private Actor firstActor;
    private Actor secondActor;
    /**
     * Package-private, like dialog, because Guide33WaitForCookingAction reads both through its
     * owner.
     */
    final RiceCookerPanel panel;

    Guide33Step1(LevelScene scene, GuideDialog dialog, Actor first, Actor second, RiceCookerPanel cooker) {
        this.dialog = dialog;
        this.firstActor = first;
        this.secondActor = second;
        this.panel = cooker;
    }

    @Override
    public final void onEvent(Object event) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.showSpeakerRight(this.dialog.getLines()[1]);
        this.dialog.addTarget(this.firstActor);
        this.dialog.addTarget(this.secondActor);
        // Layout runs before the second actor's position is read for the bounce point.
        this.dialog.layoutActors();
        // Touch is turned off after layout here, unlike the steps that turn it off before layout.
        UiFactory.disableTouch(this.secondActor);
        // The pointer bounces 30 units below the second actor's top center.
        this.dialog.startPointerBounce(this.secondActor.getX() + this.secondActor.getWidth() / 2.0F, this.secondActor.getY() + this.secondActor.getHeight() - 30.0F);
        // Nothing else ends this step; it waits until the panel reports cooking.
        this.dialog.addAction(new Guide33WaitForCookingAction(this));
    }
}
