/*
 * Polling action for ArrowHintStepA: returning false keeps it running, and once the customer's
 * first served flag is set it advances the dialog and returns true to finish.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ArrowHintWaitAction extends Action {
  private ArrowHintStepA owner;

  ArrowHintWaitAction(ArrowHintStepA owner) {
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
