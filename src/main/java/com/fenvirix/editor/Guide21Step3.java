/*
 * Shows the dialog's second line at index 5 and covers the stage with a blank actor. That actor's
 * Guide21RestartTapListener reads this step's dialog to time taps and then restart the level.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * 显示第二句提示，并铺满舞台的点击区域
 */
final class Guide21Step3 implements Listener {

    /**
     * Package-private so Guide21RestartTapListener can call getElapsed through its owner.
     */
    final GuideDialog dialog;

    Guide21Step3(LevelScene scene, GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onEvent(Object event) {
        // Previous targets and children are cleared, so only the second line and the full-stage
        // catcher remain.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[1]);
        this.dialog.layoutActors();
        this.dialog.setIndex(5);
        Actor touchCatcher = new Actor();
        UiFactory.fitToStage(touchCatcher);
        // As the last child added, the catcher gets touches first.
        this.dialog.addActor(touchCatcher);
        // Elapsed restarts at zero here, and the listener's one-second guard measures from this
        // point.
        this.dialog.resetElapsed(0.0F);
        touchCatcher.addListener(new Guide21RestartTapListener(this));
    }

}
