/*
 * Callback action whose call makes the stored guide dialog run its next callback, moving the
 * guided sequence forward one step.
 */
package com.fenvirix.editor;

import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.action.CallAction;

final class AdvanceStageCallback extends CallAction {
  private GuideDialog dialog;

  AdvanceStageCallback(LevelScene scene, GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void call() {
    this.dialog.runNextCallback();
  }
}
