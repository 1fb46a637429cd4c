package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;

final class WaitForRemovalAction extends Action {
  private IceCreamMachine trigger;
  private ArrowHintStepG owner;

  WaitForRemovalAction(ArrowHintStepG owner, IceCreamMachine trigger) {
    this.owner = owner;
    this.trigger = trigger;
  }

  @Override
  public final boolean act(float delta) {
    // Needs the first slot to be enabled and the pointer to still be attached. If the pointer is
    // already detached, this keeps waiting.
    if (this.trigger.getSlots()[0].isEnabled() && this.owner.dialog.getPointer().getParent() != null) {
      this.owner.dialog.getPointer().remove();
      return true;
    } else {
      return false;
    }
  }
}
