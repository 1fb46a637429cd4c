/*
 * Polling action for ArrowHintStepD: it keeps returning false until the customer's first served
 * flag is set, then advances the dialog and finishes.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class WaitForSlotAction extends Action {
  private ArrowHintStepD owner;

  WaitForSlotAction(ArrowHintStepD owner) {
    this.owner = owner;
  }

  @Override
  public final boolean act(float delta) {
    if (this.owner.customer.getServed()[0]) {
      this.owner.dialog.runNextCallback();
      return true;
    } else {
      return false;
    }
  }
}
