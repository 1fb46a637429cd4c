/*
 * Touch handler for the full-stage actor added by EmptyStageStepC. A touch is refused while the
 * dialog's elapsed value is below 1.0; a later touch closes the dialog and replaces the screen
 * with a new LevelScene.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.common.ui.DialogManager;

import per.sunmes.lesrb.service.ScreenManager;

final class TouchToRestartListenerC extends InputListener {
  private EmptyStageStepC owner;

  TouchToRestartListenerC(EmptyStageStepC owner) {
    this.owner = owner;
  }

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    if (this.owner.dialog.getElapsed() < 1.0F) {
      return false;
    } else {
      DialogManager.dismissDialog();
      ScreenManager.changeScreen(new LevelScene());
      // Returns whatever the base InputListener returns once the restart has been started.
      return super.touchDown(event, x, y, pointer, button);
    }
  }
}
