package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

/**
 * Guide step: shows line 0, points at the second actor and waits for a tap on it.
 */
final class ItemHighlightHandler implements Listener {
    final LevelScene scene;
    final GuideDialog guide;
    private Actor firstActor;
    private Actor secondActor;

    ItemHighlightHandler(LevelScene scene, GuideDialog guide, Actor firstActor, Actor secondActor) {
        this.scene = scene;
        this.guide = guide;
        this.firstActor = firstActor;
        this.secondActor = secondActor;
    }

    @Override
    public final void onEvent(Object event) {
        guide.getActors().clear();
        guide.clearChildren();
        guide.setText(guide.getLines()[0]);
        guide.addTarget(firstActor);
        guide.addTarget(secondActor);
        guide.layoutActors();
        // The bouncing pointer sits on the second actor's top-center.
        guide.startPointerBounce(
                secondActor.getX() + secondActor.getWidth() / 2.0f,
                secondActor.getY() + secondActor.getHeight());
        // A new listener is added every time this event fires.
        secondActor.addListener(new ItemHighlightTouchListener(this));
    }
}
