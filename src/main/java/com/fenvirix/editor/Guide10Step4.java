package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

/**
 * Shows line 3, highlights the actor and a fixed area, and waits for a tap on that area.
 */
final class Guide10Step4 implements Listener {

    final LevelScene owner;
    final GuideDialog dialog;
    private Actor actor;

    Guide10Step4(LevelScene layeron, GuideDialog dlg, Actor actor) {
        this.owner = layeron;
        this.dialog = dlg;
        this.actor = actor;
    }

    @Override
    public final void onEvent(Object e) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[3]);
        this.dialog.addTarget(this.actor);
        // The tap listener goes on this area actor, not on the highlighted actor.
        Actor co = this.dialog.addTargetArea(297.0F, 228.0F, 97.0F, 110.0F);
        this.dialog.layoutActors();
        // The pointer bounces at the area's top center.
        this.dialog.startPointerBounce(co.getX() + co.getWidth() / 2.0F, co.getY() + co.getHeight());
        co.addListener(new Guide10BreadTapListener(this));
    }
}
