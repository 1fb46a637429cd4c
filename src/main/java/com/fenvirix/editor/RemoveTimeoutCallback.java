/*
 * Final action in ArrowHintStepG's per-machine sequence: it raises the machine's cook time to
 * 1000000 first and only then advances the guide dialog.
 */
package com.fenvirix.editor;

import com.fenvirix.cm.shop.dialog.IceCreamMachine;

import per.sunmes.lesrb.action.CallAction;

final class RemoveTimeoutCallback extends CallAction {
  private IceCreamMachine trigger;
  private ArrowHintStepG owner;

  RemoveTimeoutCallback(ArrowHintStepG owner, IceCreamMachine trigger) {
    this.owner = owner;
    this.trigger = trigger;
  }

  @Override
  public final void call() {
    this.trigger.setCookTime(1000000.0F);
    this.owner.dialog.runNextCallback();
  }
}
