/*
 * Guide listener that resets the dialog to its first line and highlights a source actor and a
 * target actor. After layout it starts the pointer bouncing over the target. No watcher action is
 * queued here.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;

/**
 * Guide step that highlights two actors and bounces the pointer over the top center of the second
 * one.
 */
final class Guide13Step1 implements Listener {

    private GuideDialog dialog;
    private Actor sourceActor;
    private Actor targetActor;

    Guide13Step1(LevelScene scene, GuideDialog dialog, Actor sourceActor, Actor targetActor) {
        this.dialog = dialog;
        this.sourceActor = sourceActor;
        this.targetActor = targetActor;
    }


    @Override
    public final void onEvent(Object event) {
        // Targets from the previous step are cleared first, so only these two highlights remain.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        this.dialog.addTarget(this.sourceActor);
        this.dialog.addTarget(this.targetActor);
        // Layout runs before the bounce point is read from the target actor.
        this.dialog.layoutActors();
        // The anchor is center x and top edge. An actor at (100, 50) sized 80x40 gives (140, 90).
        this.dialog.startPointerBounce(this.targetActor.getX() + this.targetActor.getWidth() / 2.0F, this.targetActor.getY() + this.targetActor.getHeight());
    }


}
