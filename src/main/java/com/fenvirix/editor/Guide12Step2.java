package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;

final class Guide12Step2 implements Listener {

    final LevelScene scene;
    final GuideDialog dialog;

    private Actor sourceActor;

    Guide12Step2(LevelScene scene, GuideDialog dialog, Actor sourceActor) {
        this.scene = scene;
        this.dialog = dialog;
        this.sourceActor = sourceActor;
    }

    @Override
    public final void onEvent(Object event) {
        // Clearing the target list and the children drops the previous step's targets before the
        // new ones go in.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        this.dialog.addTarget(this.sourceActor);
        // The tap area is 97x110 at (297, 228).
        Actor tapArea = this.dialog.addTargetArea(297.0F, 228.0F, 97.0F, 110.0F);
        this.dialog.layoutActors();
        // Top center of the area. At (297, 228) this is (345.5, 338).
        this.dialog.startPointerBounce(tapArea.getX() + tapArea.getWidth() / 2.0F, tapArea.getY() + tapArea.getHeight());
        // The listener goes on the area actor, not on the highlighted source actor.
        tapArea.addListener(new Guide12BreadTapListener(this));
    }

}
