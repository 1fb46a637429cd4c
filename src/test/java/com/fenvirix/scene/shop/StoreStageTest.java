/*
 * Drives shop 3 levels through LevelDriver: drinks from the juicer, rice from the cooker, and
 * plates assembled on the ToppingStation. A piece dropped on the board's spot changes the recipe
 * id of item 0, and the tests check that id after each step or serve the plate to a customer. Drop
 * points are offsets from each station's position. lambGrill depends on the order of
 * scene.getStations(). @After calls LevelDriver.putBackRandom() after every test.
 */
package com.fenvirix.scene.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.fenvirix.cm.shop.dialog.CookingSlots;
import com.fenvirix.cm.shop.dialog.GrillPanel;
import com.fenvirix.cm.shop.dialog.PancakeItem;
import com.fenvirix.cm.shop.dialog.RiceCookerPanel;
import com.fenvirix.cm.shop.dialog.SteamerPanel;
import com.fenvirix.cm.shop.dialog.ToppingStation;
import com.fenvirix.cm.shop.dialog.VegetableItem;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.game.ui.dialog.BottleView;
import com.fenvirix.editor.LevelDriver;

/** Shop 3, grill and rice: stations as StoreStage lays them out in a level. */
public class StoreStageTest {

    @After
    public void putBackRandom() {
        LevelDriver.putBackRandom();
    }

    /** The lamb grill (the chicken one is registered first). */
    private static GrillPanel lambGrill(LevelDriver level) {
        // Every station is scanned and the last GrillPanel is kept, so the result follows the
        // registration order in getStations(). The result is null if the level has no grill.
        GrillPanel last = null;
        for (Object station : level.scene.getStations()) {
            if (station instanceof GrillPanel) {
                last = (GrillPanel) station;
            }
        }
        return last;
    }

    @Test
    public void aPouredLemonadeIsServed() {
        LevelDriver level = LevelDriver.open(3, 3002, 0);
        SteamerPanel juicer = level.find(SteamerPanel.class);
        // the back of the cup (child 3) stands where its front (child 6) does, behind the juice
        Group cup = LevelDriver.find(juicer, BottleView.class, null);
        // Children 6 and 3 are picked by index, so a change in the order the cup adds its children
        // breaks this check. The 0.01 tolerance is there because the y positions are compared as
        // floats.
        assertEquals(cup.getChildren().get(6).getY(), cup.getChildren().get(3).getY(), 0.01f);
        level.act(10);
        Customer customer = level.customer(0);
        level.dragToCustomer(juicer.getX() + 100, juicer.getY() + 72, customer);
        assertTrue(customer.getServed()[0]);
    }

    @Test
    public void cookedRiceGoesOntoAPlateOnTheBoard() {
        LevelDriver level = LevelDriver.open(3, 3007, 0);
        RiceCookerPanel cooker = level.find(RiceCookerPanel.class);
        ToppingStation board = level.find(ToppingStation.class);
        // The cooker is tapped once, and 12.5 seconds pass before its content is dragged onto the
        // board's spot, which then reads 302.
        level.tap(cooker);
        level.act(12.5f);
        level.drag(cooker, board.getX() + 108, board.getY() + 64);
        assertEquals(302, board.getItems()[0].getRecipeId());
    }

    @Test
    public void greensOnAFlatbreadMakeNoPlainFlatbread() {
        LevelDriver level = LevelDriver.open(3, 3005, 2);
        ToppingStation board = level.find(ToppingStation.class);
        // Each piece is dropped on the same spot, so both change item 0. The flatbread alone gives
        // 303, and adding greens gives 0.
        level.drag(level.find(PancakeItem.class), board.getX() + 108, board.getY() + 64);
        assertEquals(303, board.getItems()[0].getRecipeId());
        level.drag(level.find(VegetableItem.class), board.getX() + 108, board.getY() + 64);
        assertEquals(0, board.getItems()[0].getRecipeId());
    }

    @Test
    public void aSkewerGrilledInTheCookingSlotsTopsAFlatbread() {
        LevelDriver level = LevelDriver.open(3, 3005, 0);
        GrillPanel grill = lambGrill(level);
        CookingSlots slots = level.find(CookingSlots.class);
        ToppingStation board = level.find(ToppingStation.class);
        PancakeItem flatbreads = level.find(PancakeItem.class);
        // The drag runs from a point on the grill to the cooking slots, then 8.5 seconds pass. The
        // flatbread is put on the board before the slot's content is dragged onto it, and the
        // result read is 316.
        level.drag(grill.getX() + 120, grill.getY() + 110, slots.getX() + 45, slots.getY() + 40);
        level.act(8.5f);
        level.drag(flatbreads, board.getX() + 108, board.getY() + 64);
        level.drag(slots.getX() + 45, slots.getY() + 40, board.getX() + 108, board.getY() + 64);
        assertEquals(316, board.getItems()[0].getRecipeId());
    }

    @Test
    public void aPlateBuiltOnTheToppingBoardIsServed() {
        LevelDriver level = LevelDriver.open(3, 3005, 2);
        GrillPanel grill = lambGrill(level);
        ToppingStation board = level.find(ToppingStation.class);
        PancakeItem flatbreads = level.find(PancakeItem.class);
        VegetableItem greens = level.find(VegetableItem.class);
        // Only 2 seconds pass here, and the grill's content goes straight to the board without the
        // cooking slots. The plate is built flatbread, grill, greens, then dragged to customer 2.
        level.act(2);
        level.drag(flatbreads, board.getX() + 108, board.getY() + 64);
        level.drag(grill.getX() + 120, grill.getY() + 110, board.getX() + 108, board.getY() + 64);
        level.drag(greens, board.getX() + 108, board.getY() + 64);
        Customer customer = level.customer(2);
        level.dragToCustomer(board.getX() + 108, board.getY() + 64, customer);
        assertTrue(customer.getServed()[0]);
    }
}
