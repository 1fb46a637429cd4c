/*
 * Callback action whose target customer gets a new order of recipe id 211, loses the action given
 * at construction, and starts a 0.1 second move to y -30 at its current x.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.Customer;

import per.sunmes.lesrb.action.CallAction;

final class DelayedMoveOutAction extends CallAction {
  private LevelScene scene;
  private Action action;

  DelayedMoveOutAction(LevelScene scene, Object target, Action action) {
    super(target);
    this.scene = scene;
    this.action = action;
  }

  @Override
  public final void call() {
    // The target must be a Customer, or this cast throws ClassCastException.
    Customer customer = (Customer) this.target;
    int[] orderIds = new int[]{211};
    customer.setOrder(orderIds, LevelScene.buildFoodItems(orderIds));
    // The stored action is removed before the move starts, so it no longer runs on the customer
    // alongside the move.
    customer.removeAction(this.action);
    customer.addAction(Actions.moveTo(customer.getX(), -30.0F, 0.1F));
  }
}
