package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.cm.shop.dialog.CookingSlots;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ActorChainHandlerTwo implements Listener {
    final GuideDialog guide;
    private Actor firstActor;
    private Actor secondActor;
    private Actor thirdActor;
    final CookingSlots slots;

    ActorChainHandlerTwo(LevelScene scene, GuideDialog guide, Actor firstActor, Actor secondActor,
                         Actor thirdActor, CookingSlots slots) {
        this.guide = guide;
        this.firstActor = firstActor;
        this.secondActor = secondActor;
        this.thirdActor = thirdActor;
        this.slots = slots;
    }

    @Override
    public final void onEvent(Object event) {
        guide.getActors().clear();
        guide.clearChildren();
        guide.showSpeakerLeft(guide.getLines()[1]);
        guide.addTarget(firstActor);
        guide.addTarget(secondActor);
        guide.addTarget(thirdActor);
        guide.layoutActors();
        UiFactory.disableTouch(thirdActor);
        // Trail ends are horizontally centred on each actor, 30 units below its top edge.
        guide.startPointerTrail(
                thirdActor.getX() + thirdActor.getWidth() / 2.0f,
                thirdActor.getY() + thirdActor.getHeight() - 30,
                secondActor.getX() + secondActor.getWidth() / 2.0f,
                secondActor.getY() + secondActor.getHeight() - 30);
        guide.addAction(new ActorChainTwoCheckAction(this));
    }
}
