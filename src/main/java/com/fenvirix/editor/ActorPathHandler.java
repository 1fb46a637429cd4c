package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.cm.shop.dialog.ToppingStation;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ActorPathHandler implements Listener {
    final GuideDialog guide;
    private Actor firstActor;
    private Actor secondActor;
    final ToppingStation station;

    ActorPathHandler(LevelScene scene, GuideDialog guide, Actor firstActor, Actor secondActor,
                     ToppingStation station) {
        this.guide = guide;
        this.firstActor = firstActor;
        this.secondActor = secondActor;
        this.station = station;
    }

    @Override
    public final void onEvent(Object event) {
        guide.getActors().clear();
        guide.clearChildren();
        guide.showSpeakerLeft(guide.getLines()[1]);
        guide.addTarget(firstActor);
        guide.addTarget(secondActor);
        guide.layoutActors();
        UiFactory.disableTouch(secondActor);
        // Each trail end is the actor's horizontal centre, 30 units below its top.
        guide.startPointerTrail(
                secondActor.getX() + secondActor.getWidth() / 2.0f,
                secondActor.getY() + secondActor.getHeight() - 30,
                firstActor.getX() + firstActor.getWidth() / 2.0f,
                firstActor.getY() + firstActor.getHeight() - 30);
        guide.addAction(new ActorPathCheckAction(this));
    }
}
