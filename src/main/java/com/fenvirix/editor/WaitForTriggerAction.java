/*
 * Polling action for ArrowHintStepF, one per ice cream machine, that advances the dialog once that
 * machine's first ice cream entry is non-null.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;

final class WaitForTriggerAction extends Action {
  private IceCreamMachine trigger;
  private ArrowHintStepF owner;

  WaitForTriggerAction(ArrowHintStepF owner, IceCreamMachine trigger) {
    this.owner = owner;
    this.trigger = trigger;
  }

  @Override
  public final boolean act(float delta) {
    // Only the first entry is checked, so an ice cream in any other position does not end the
    // wait.
    if (this.trigger.getIceCreams()[0] != null) {
      this.owner.dialog.runNextCallback();
      return true;
    } else {
      return false;
    }
  }
}
