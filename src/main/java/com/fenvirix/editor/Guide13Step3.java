/*
 * Guide listener that resets the dialog to its second line at index 5 and lays a blank,
 * stage-sized actor on top. That actor's Guide13RestartTapListener reads this step's dialog to
 * time taps and restart the level.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class Guide13Step3 implements Listener {

    /**
     * Package-private because Guide13RestartTapListener calls getElapsed on it through its owner.
     */
    final GuideDialog dialog;

    Guide13Step3(LevelScene scene, GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onEvent(Object event) {
        // Old targets and children are cleared, so only the second line and the stage-sized
        // catcher stay.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[1]);
        this.dialog.layoutActors();
        this.dialog.setIndex(5);
        Actor touchCatcher = new Actor();
        UiFactory.fitToStage(touchCatcher);
        this.dialog.addActor(touchCatcher);
        // Elapsed is zeroed here, and the one-second tap guard in the listener counts from this
        // reset.
        this.dialog.resetElapsed(0.0F);
        touchCatcher.addListener(new Guide13RestartTapListener(this));  // 跳转
    }

}
