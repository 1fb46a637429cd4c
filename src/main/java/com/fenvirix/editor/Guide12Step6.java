/*
 * Guide listener that switches the dialog to its second line at index 5 and places a blank,
 * stage-sized actor over it. That actor's Guide12RestartTapListener gets this step as its owner.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class Guide12Step6 implements Listener {

    final GuideDialog dialog;

    Guide12Step6(LevelScene scene, GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onEvent(Object event) {
        // Old targets and children are cleared, leaving only the second line and the full-stage
        // catcher.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[1]);
        this.dialog.layoutActors();
        this.dialog.setIndex(5);
        Actor touchCatcher = new Actor();
        UiFactory.fitToStage(touchCatcher);
        // Added after layoutActors, the catcher is the dialog's last child, so touches anywhere on
        // the stage hit it first.
        this.dialog.addActor(touchCatcher);
        // Elapsed restarts at zero, and the one-second tap guard in the listener counts from here.
        this.dialog.resetElapsed(0.0F);
        touchCatcher.addListener(new Guide12RestartTapListener(this));
    }

}
