package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Last step: sets index 7, shows line 6, and restarts the scene after two seconds.
 */
final class Guide10Step8 implements Listener {

    private GuideDialog dialog;

    Guide10Step8(LevelScene scene, GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onEvent(Object event) {
        this.dialog.setIndex(7);
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[6]);
        Actor area = this.dialog.addTargetArea(912.0F, 372.0F, 100.0F, 98.0F);
        // The marked area does not take touch, so this step ends only through the timed action.
        UiFactory.disableTouch(area);
        this.dialog.layoutActors();
        // If the area keeps its bounds, the bounce point is (912 + 100/2, 372 + 98) = (962, 470).
        this.dialog.startPointerBounce(area.getX() + area.getWidth() / 2.0F, area.getY() + area.getHeight());
        // The timer runs on the dialog, so the restart happens only while the dialog is still
        // acting.
        this.dialog.addAction(Actions.sequence(Actions.delay(2.0F), new Guide10RestartAction(this)));
    }
}
