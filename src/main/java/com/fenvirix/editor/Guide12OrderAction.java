/*
 * A CallAction bound to a target actor, which must be a Customer. When called, it gives the
 * customer a one-dish order of id 112 with matching food items and removes the action it was
 * given. It then moves the customer to y = -30 over 0.1 seconds while keeping its x.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.Customer;
import per.sunmes.lesrb.action.CallAction;

final class Guide12OrderAction extends CallAction {

    private LevelScene scene;
    /**
     * The action taken off the customer when this runs. The creator passes it in.
     */
    private Action action;

    Guide12OrderAction(LevelScene scene, Object target, Action action) {
        super(target);
        this.scene = scene;
        this.action = action;
    }

    @Override
    public final void call() {
        // The cast requires the target to be a Customer.
        Customer customer = (Customer) target;
        // Single-dish order, id 112. The same array goes to buildFoodItems, so order and items
        // agree.
        int[] order = new int[]{112};
        customer.setOrder(order, LevelScene.buildFoodItems(order));
        // The stored action is removed before the move is added, so only the new move acts on the
        // customer.
        customer.removeAction(this.action);
        customer.addAction(Actions.moveTo(customer.getX(), -30.0F, 0.1F));
    }

}
