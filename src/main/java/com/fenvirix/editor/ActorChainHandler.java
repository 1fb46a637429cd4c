package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.cm.shop.dialog.ToppingStation;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ActorChainHandler implements Listener {
    final GuideDialog guide;
    private Actor firstActor;
    private Actor secondActor;
    private Actor thirdActor;
    final ToppingStation station;

    ActorChainHandler(LevelScene scene, GuideDialog guide, Actor firstActor, Actor secondActor,
                      Actor thirdActor, ToppingStation station) {
        this.guide = guide;
        this.firstActor = firstActor;
        this.secondActor = secondActor;
        this.thirdActor = thirdActor;
        this.station = station;
    }

    @Override
    public final void onEvent(Object event) {
        guide.getActors().clear();
        guide.clearChildren();
        guide.showSpeakerRight(guide.getLines()[0]);
        guide.addTarget(firstActor);
        guide.addTarget(secondActor);
        guide.addTarget(thirdActor);
        guide.layoutActors();
        UiFactory.disableTouch(thirdActor);
        // Each trail end sits at the actor's horizontal centre, 30 units below its top edge.
        guide.startPointerTrail(
                thirdActor.getX() + thirdActor.getWidth() / 2.0f,
                thirdActor.getY() + thirdActor.getHeight() - 30,
                secondActor.getX() + secondActor.getWidth() / 2.0f,
                secondActor.getY() + secondActor.getHeight() - 30);
        guide.addAction(new ActorChainCheckAction(this));
    }
}
