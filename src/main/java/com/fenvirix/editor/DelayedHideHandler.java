package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

final class DelayedHideHandler implements Listener {
    final GuideDialog guide;
    private Actor firstActor;
    private Actor secondActor;

    DelayedHideHandler(LevelScene scene, GuideDialog guide, Actor firstActor, Actor secondActor) {
        this.guide = guide;
        this.firstActor = firstActor;
        this.secondActor = secondActor;
    }

    @Override
    public final void onEvent(Object event) {
        guide.getActors().clear();
        guide.clearChildren();
        guide.setText(guide.getLines()[1]);
        guide.addTarget(firstActor);
        guide.addTarget(secondActor);
        guide.layoutActors();
        // After 3.05 s, DelayedHideAction runs the next callback whatever the player does.
        guide.addAction(Actions.sequence(Actions.delay(3.05f), new DelayedHideAction(this)));
    }
}
