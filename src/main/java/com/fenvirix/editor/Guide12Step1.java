/*
 * On each event, rebuilds the guide dialog with its first line as plain text and three target
 * actors, then bounces the pointer above the middle actor. The dialog and actors are fixed at
 * construction.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;

final class Guide12Step1 implements Listener {

    private GuideDialog dialog;
    private Actor sourceActor;
    private Actor middleActor;
    private Actor targetActor;

    Guide12Step1(LevelScene scene, GuideDialog dialog, Actor sourceActor, Actor middleActor, Actor targetActor) {
        this.dialog = dialog;
        this.sourceActor = sourceActor;
        this.middleActor = middleActor;
        this.targetActor = targetActor;
    }


    @Override
    public final void onEvent(Object event) {
        // Clearing both collections first keeps targets from an earlier step out of this layout.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        // Index 0 needs a non-empty lines array.
        this.dialog.setText(this.dialog.getLines()[0]);
        this.dialog.addTarget(this.sourceActor);
        this.dialog.addTarget(this.middleActor);
        this.dialog.addTarget(this.targetActor);
        this.dialog.layoutActors();
        // The pointer aims at the middle actor's top-centre, x + width/2 and y + height, not at
        // the source or the target.
        this.dialog.startPointerBounce(this.middleActor.getX() + this.middleActor.getWidth() / 2.0F, this.middleActor.getY() + this.middleActor.getHeight());
    }


}
