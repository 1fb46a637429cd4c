package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;

final class WaitForNotDoneAction extends Action {
  private IceCreamMachine trigger;
  private ArrowHintStepH owner;

  WaitForNotDoneAction(ArrowHintStepH owner, IceCreamMachine trigger) {
    this.owner = owner;
    this.trigger = trigger;
  }

  @Override
  public final boolean act(float delta) {
    // Advances once the first slot is no longer enabled; while it stays enabled, this keeps polling.
    if (!this.trigger.getSlots()[0].isEnabled()) {
      this.owner.dialog.runNextCallback();
      return true;
    } else {
      return false;
    }
  }
}
