/*
 * Guides the player through one tutorial step. On each event it rebuilds the guide dialog with one
 * spoken line and three highlighted actors, then bounces the pointer above the third actor. The
 * dialog and actors are fixed at construction and reused on every event.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

final class Guide10Step3 implements Listener {

    private GuideDialog dialog;
    private Actor firstActor;
    private Actor secondActor;
    private Actor thirdActor;

    Guide10Step3(LevelScene scene, GuideDialog dialog, Actor first, Actor second, Actor third) {
        this.dialog = dialog;
        this.firstActor = first;
        this.secondActor = second;
        this.thirdActor = third;
    }

    @Override
    public final void onEvent(Object event) {
        // Burn time is set to 100000 on each event, before the dialog is rebuilt, so this patty does not burn.
        GameData.burnTime = 100000.0F;
        // Both the actor list and the children are cleared first, so targets from an earlier step
        // stay out of this layout.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        // Index 3 needs getLines() to hold at least four entries.
        this.dialog.showSpeakerLeft(this.dialog.getLines()[3]);
        this.dialog.addTarget(this.firstActor);
        this.dialog.addTarget(this.secondActor);
        this.dialog.addTarget(this.thirdActor);
        this.dialog.layoutActors();
        // The pointer sits at the third actor's top-centre: x 100, width 40, y 200 and height 30
        // give (120, 230).
        this.dialog.startPointerBounce(this.thirdActor.getX() + this.thirdActor.getWidth() / 2.0F, this.thirdActor.getY() + this.thirdActor.getHeight());
    }
}
