package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Last step: sets index 7, shows line 6, and restarts the scene after two seconds.
 */
final class Guide10Step8 implements Listener {

    private GuideDialog screen;

    Guide10Step8(LevelScene layeron, GuideDialog dlg) {
        this.screen = dlg;
    }

    @Override
    public final void onEvent(Object e) {
        this.screen.setIndex(7);
        this.screen.getActors().clear();
        this.screen.clearChildren();
        this.screen.setText(this.screen.getLines()[6]);
        Actor point = this.screen.addTargetArea(912.0F, 372.0F, 100.0F, 98.0F);
        // The marked area does not take touch, so this step ends only through the timed action.
        UiFactory.disableTouch(point);
        this.screen.layoutActors();
        this.screen.startPointerBounce(point.getX() + point.getWidth() / 2.0F, point.getY() + point.getHeight());
        // The timer runs on the dialog, so the restart happens only while the dialog is still
        // acting.
        this.screen.addAction(Actions.sequence(new Action[]{Actions.delay(2.0F), new Guide10RestartAction(this)}));
    }
}
