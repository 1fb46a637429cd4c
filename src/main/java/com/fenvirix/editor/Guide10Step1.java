/*
 * Listener that rebuilds the GuideDialog for one step of the tenth guide each time it receives an
 * event. It needs the dialog's line array to hold at least two entries. The pointer position is
 * read from the third actor when the event arrives, not when the listener is built.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

/**
 * Shows line 1 with three highlighted actors and a bouncing pointer over the third.
 */
final class Guide10Step1 implements Listener {

    private GuideDialog dialog;
    private Actor firstActor;
    private Actor secondActor;
    private Actor thirdActor;

    Guide10Step1(LevelScene scene, GuideDialog dialog, Actor first, Actor second, Actor third) {
        this.dialog = dialog;
        this.firstActor = first;
        this.secondActor = second;
        this.thirdActor = third;
    }

    @Override
    public final void onEvent(Object event) {
        // Old targets and children are cleared before the new ones are added, so nothing from the
        // last step stays on screen.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        // Plain setText is used here, while Step2 and Step3 pick a speaker side.
        this.dialog.setText(this.dialog.getLines()[1]);
        this.dialog.addTarget(this.firstActor);
        this.dialog.addTarget(this.secondActor);
        this.dialog.addTarget(this.thirdActor);
        this.dialog.layoutActors();
        // The pointer sits at the third actor's top center; x is its left edge plus half its
        // width.
        this.dialog.startPointerBounce(this.thirdActor.getX() + this.thirdActor.getWidth() / 2.0F, this.thirdActor.getY() + this.thirdActor.getHeight());
    }
}
