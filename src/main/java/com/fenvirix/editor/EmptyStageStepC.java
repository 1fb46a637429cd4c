/*
 * Guide step that empties the dialog, shows its fourth line with no highlighted targets, sets the
 * index to 5 and covers the stage with a blank actor. A TouchToRestartListenerC on that actor
 * restarts the level on a later touch.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class EmptyStageStepC implements Listener {
  final GuideDialog dialog;

  EmptyStageStepC(LevelScene scene, GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onEvent(Object event) {
    this.dialog.getActors().clear();
    this.dialog.clearChildren();
    // getLines() must hold at least four entries here, since index 3 is read.
    this.dialog.setText(this.dialog.getLines()[3]);
    this.dialog.layoutActors();
    this.dialog.setIndex(5);
    Actor touchCatcher = new Actor();
    UiFactory.fitToStage(touchCatcher);
    this.dialog.addActor(touchCatcher);
    this.dialog.resetElapsed(0.0F);
    touchCatcher.addListener(new TouchToRestartListenerC(this));
  }
}
