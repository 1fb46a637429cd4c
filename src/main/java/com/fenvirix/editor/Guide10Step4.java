package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

/**
 * Shows line 3, highlights the actor and a fixed area, and waits for a tap on that area.
 */
final class Guide10Step4 implements Listener {

    final LevelScene scene;
    final GuideDialog dialog;
    private Actor actor;

    Guide10Step4(LevelScene scene, GuideDialog dialog, Actor actor) {
        this.scene = scene;
        this.dialog = dialog;
        this.actor = actor;
    }

    @Override
    public final void onEvent(Object event) {
        // The target list and the dialog's child actors are both emptied, so nothing the previous
        // step added is carried over.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[3]);
        this.dialog.addTarget(this.actor);
        // The tap listener goes on this area actor, not on the highlighted actor.
        Actor tapArea = this.dialog.addTargetArea(297.0F, 228.0F, 97.0F, 110.0F);
        this.dialog.layoutActors();
        // The pointer bounces at the area's top center.
        this.dialog.startPointerBounce(tapArea.getX() + tapArea.getWidth() / 2.0F, tapArea.getY() + tapArea.getHeight());
        tapArea.addListener(new Guide10BreadTapListener(this));
    }
}
