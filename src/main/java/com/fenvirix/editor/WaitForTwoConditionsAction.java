/*
 * Polling action for ArrowHintStepE that advances the dialog and finishes only when the customer's
 * first two served flags are both true.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class WaitForTwoConditionsAction extends Action {
  private ArrowHintStepE owner;

  WaitForTwoConditionsAction(ArrowHintStepE owner) {
    this.owner = owner;
  }

  @Override
  public final boolean act(float delta) {
    // If only the first flag is set, the action keeps returning false and polling.
    if (this.owner.customer.getServed()[0] && this.owner.customer.getServed()[1]) {
      this.owner.dialog.runNextCallback();
      return true;
    } else {
      return false;
    }
  }
}
