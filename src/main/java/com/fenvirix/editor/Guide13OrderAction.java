/*
 * CallAction that places a fixed order on its target customer. The order is set together with
 * matching food items, the action handed to the constructor is removed from that customer, and the
 * customer moves to y = -30 over 0.1 seconds with its x kept.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.Customer;
import per.sunmes.lesrb.action.CallAction;

/**
 * 客户下单事件（菜品103）：发布订单，移动客户
 */
final class Guide13OrderAction extends CallAction {
    private LevelScene scene;
    private Action action;

    Guide13OrderAction(LevelScene scene, Object target, Action action) {
        super(target);
        this.scene = scene;
        this.action = action;
    }

    // 下单：菜品103
    @Override
    public final void call() {
        // The target must be a Customer, or the cast throws.
        Customer customer = (Customer) target;
        // Single-dish order, id 103. The same array feeds setOrder and buildFoodItems, so order
        // and items match.
        int[] order = new int[]{103};
        customer.setOrder(order, LevelScene.buildFoodItems(order));
        customer.removeAction(this.action);
        customer.addAction(Actions.moveTo(customer.getX(), -30.0F, 0.1F));
    }
}
