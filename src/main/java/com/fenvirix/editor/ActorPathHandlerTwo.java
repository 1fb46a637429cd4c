package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ActorPathHandlerTwo implements Listener {
    private LevelScene scene;
    final GuideDialog guide;
    private Actor firstActor;
    private Actor secondActor;
    final Customer customer;

    ActorPathHandlerTwo(LevelScene scene, GuideDialog guide, Actor firstActor, Actor secondActor,
                        Customer customer) {
        this.scene = scene;
        this.guide = guide;
        this.firstActor = firstActor;
        this.secondActor = secondActor;
        this.customer = customer;
    }

    @Override
    public final void onEvent(Object event) {
        guide.getActors().clear();
        guide.clearChildren();
        guide.setText(guide.getLines()[2]);
        guide.addTarget(firstActor);
        guide.addTarget(secondActor);
        guide.layoutActors();
        UiFactory.disableTouch(firstActor);
        // The customer joins scene.dropTargets; ScoreFlyHandler removes it from that list again
        // when the customer's event is handled.
        scene.dropTargets.add(customer);
        // Unlike the other trails, this one starts 30 units below the first actor's centre and
        // ends at the second actor's exact centre.
        guide.startPointerTrail(
                firstActor.getX() + firstActor.getWidth() / 2.0f,
                firstActor.getY() + firstActor.getHeight() / 2.0f - 30,
                secondActor.getX() + secondActor.getWidth() / 2.0f,
                secondActor.getY() + secondActor.getHeight() / 2.0f);
        guide.addAction(new ActorPathTwoCheckAction(this));
    }
}
