/*
 * Drives a shop-2 level through LevelDriver to check one customer's three outcomes. A customer
 * given the right dish pays its value plus a tip that depends on serving time. A wrong dish is
 * refused, and a customer left waiting too long leaves without paying. Random picks are restored
 * after each test.
 */
package com.fenvirix.common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.editor.LevelDriver;

/**
 * Customers of a shop-2 level: each wants one cone (green cream with every random pick at the
 * first choice), waits, pays and leaves.
 */
public class CustomerTest {

    @After
    public void putBackRandom() {
        LevelDriver.putBackRandom();
    }

    @Test
    public void aServedOrderPaysItsValueAndTheTipEarnedByTheServingTime() {
        LevelDriver level = LevelDriver.open(2, 2002, 0);
        Customer customer = level.customer(0);
        IceCreamMachine machine = level.fillCone(0, 8.5f);
        // The offset from the machine's origin makes the drag start on the filled slot's cone.
        level.dragToCustomer(machine.getX() + 186, machine.getY() + 75, customer);
        assertTrue(customer.getServed()[0]);
        // Eight seconds gives the served customer time to pay before the coin label is read.
        level.act(8);
        // cone 6 + green cream 12, and half the tip of 10 for an order served after 5 of its 10
        // tip seconds
        assertEquals("23", level.coins());
    }

    @Test
    public void aWrongDishIsRefusedAndGoesBack() {
        LevelDriver level = LevelDriver.open(2, 2002, 0);
        Customer customer = level.customer(0);
        IceCreamMachine machine = level.fillCone(1, 8.5f);
        level.dragToCustomer(machine.getX() + 331, machine.getY() + 75, customer);
        // Half a second lets the refused dish go back before the slot is checked.
        level.act(0.5f);
        assertFalse(customer.getServed()[0]);
        assertNotNull(machine.getIceCreams()[1]);
    }

    @Test
    public void aCustomerLeftWaitingLeavesWithoutPaying() {
        LevelDriver level = LevelDriver.open(2, 2002, 0);
        Customer customer = level.customer(0);
        // 35 seconds of waiting outlasts the customer's patience, so the customer has been removed
        // from the stage.
        level.act(35);
        assertNull(customer.getStage());
        // Coins are compared as the label's text, so zero is the string "0".
        assertEquals("0", level.coins());
    }
}
