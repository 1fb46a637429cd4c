package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class EmptyTapHandler implements Listener {
    final GuideDialog guide;

    EmptyTapHandler(LevelScene scene, GuideDialog guide) {
        this.guide = guide;
    }

    @Override
    public final void onEvent(Object event) {
        guide.getActors().clear();
        guide.clearChildren();
        guide.setText(guide.getLines()[2]);
        guide.layoutActors();
        guide.setIndex(5);
        Actor overlay = new Actor();
        UiFactory.fitToStage(overlay);
        guide.addActor(overlay);
        // Elapsed time is reset so that EmptyTapTouchListener can ignore taps in the first second.
        guide.resetElapsed(0.0f);
        overlay.addListener(new EmptyTapTouchListener(this));
    }
}
