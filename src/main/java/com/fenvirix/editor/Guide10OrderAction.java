/*
 * A CallAction whose target is the customer given to the constructor. call casts that target to
 * Customer, so the object passed in must be a Customer or a ClassCastException follows. It
 * replaces the order, removes the given pending action and moves the customer to y -30 over 0.1
 * seconds, keeping its x.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.Customer;
import per.sunmes.lesrb.action.CallAction;

/**
 * Gives the customer the fixed order 101, 111, cancels its pending action and drops it to y -30.
 */
final class Guide10OrderAction extends CallAction {

    private LevelScene scene;
    private Action pendingAction;

    Guide10OrderAction(LevelScene scene, Object customer, Action pendingAction) {
        super(customer);
        this.scene = scene;
        this.pendingAction = pendingAction;
    }

    @Override
    public final void call() {
        Customer customer = (Customer) this.target;
        int[] order = {101, 111};
        // The same array fills both the order ids and the food items built from them.
        customer.setOrder(order, LevelScene.buildFoodItems(order));
        // The pending action is removed first, so it cannot move the customer while the new move
        // runs.
        customer.removeAction(this.pendingAction);
        customer.addAction(Actions.moveTo(customer.getX(), -30.0F, 0.1F));
    }
}
