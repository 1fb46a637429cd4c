package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Final text step: shows line 2, sets index 3, and covers the stage with a tap catcher.
 */
final class Guide11Step2 implements Listener {

    /**
     * Package-private, so the restart listener can read the elapsed time through this step.
     */
    final GuideDialog dialog;

    Guide11Step2(LevelScene scene, GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onEvent(Object event) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[2]);
        this.dialog.layoutActors();
        this.dialog.setIndex(3);
        Actor overlay = new Actor();
        // The overlay spans the stage, so a tap anywhere reaches its listener.
        UiFactory.fitToStage(overlay);
        this.dialog.addActor(overlay);
        // The elapsed time restarts here, so the one-second guard counts from this step.
        this.dialog.resetElapsed(0.0F);
        overlay.addListener(new Guide11RestartTapListener(this));
    }
}
