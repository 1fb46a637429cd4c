/*
 * Drives shop 2 levels through LevelDriver. open(shop, level, n) builds a level, fillCone, drag,
 * dragToCustomer and act supply the input and the passing time, and results are read back from the
 * stations and from Customer.getServed(). Drop points are offsets from each station's own
 * position, so they follow the station wherever ProcessingStage places it. The @After hook calls
 * LevelDriver.putBackRandom() after every test.
 */
package com.fenvirix.scene.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.fenvirix.cm.shop.dialog.CoffeeMachine;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.cm.shop.dialog.MilkTeaStation;
import com.fenvirix.cm.shop.dialog.PeachDecor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.editor.LevelDriver;

/** Shop 2, ice cream and drinks: stations as ProcessingStage lays them out in a level. */
public class ProcessingStageTest {

    @After
    public void putBackRandom() {
        LevelDriver.putBackRandom();
    }

    @Test
    public void aFilledConeTakesATopping() {
        LevelDriver level = LevelDriver.open(2, 2014, 0);
        IceCreamMachine machine = level.fillCone(0, 9);
        PeachDecor peaches = level.find(PeachDecor.class);
        // The peaches are dropped on the spot the overflow test drags from, 186 by 75 from the
        // machine's position.
        level.drag(peaches, machine.getX() + 186, machine.getY() + 75);
        assertEquals(223, machine.getIceCreams()[0].getRecipeId());
    }

    @Test
    public void aConeThatOverflowsIsRuined() {
        LevelDriver level = LevelDriver.open(2, 2002, 0);
        // Fill amount 17, where the topping test uses 9. With this amount the customer does not
        // accept the cone, and the cone stays on the machine.
        IceCreamMachine machine = level.fillCone(0, 17);
        Customer customer = level.customer(0);
        level.dragToCustomer(machine.getX() + 186, machine.getY() + 75, customer);
        // Time passes after the drop, so a serve that happened late would still show in
        // getServed().
        level.act(0.5f);
        assertFalse(customer.getServed()[0]);
        assertNotNull(machine.getIceCreams()[0]);
    }

    @Test
    public void aBrewedCoffeeIsServed() {
        LevelDriver level = LevelDriver.open(2, 2011, 0);
        CoffeeMachine coffee = level.find(CoffeeMachine.class);
        // Ten seconds pass before the drag. Only the first order of customer 0 is expected to be
        // served, and the second stays open.
        level.act(10);
        Customer customer = level.customer(0);
        level.dragToCustomer(coffee.getX() + 60, coffee.getY() + 60, customer);
        assertTrue(customer.getServed()[0]);
        assertFalse(customer.getServed()[1]);
    }

    @Test
    public void aMilkshakeFromTheMachineIsServed() {
        LevelDriver level = LevelDriver.open(2, 2027, 1);
        MilkTeaStation shakes = level.find(MilkTeaStation.class);
        level.act(12);
        Customer customer = level.customer(1);
        level.dragToCustomer(shakes.getX() + 80, shakes.getY() + 60, customer);
        assertTrue(customer.getServed()[0]);
    }
}
