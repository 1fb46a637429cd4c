/*
 * Drives shop 1 levels through LevelDriver. tap puts an item source's food on its station, act
 * advances game time, and drags run between points offset from each station's position. The tests
 * then read recipe ids from the board's slots, the customers' served flags and the coin text.
 * pattyOntoBun is shared by two tests so that the cooking time is the only thing they vary. @After
 * calls LevelDriver.putBackRandom() after every test.
 */
package com.fenvirix.scene.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.cm.shop.dialog.BeefItem;
import com.fenvirix.cm.shop.dialog.CuttingBoard;
import com.fenvirix.cm.shop.dialog.DropZone;
import com.fenvirix.cm.shop.dialog.FryingPan;
import com.fenvirix.cm.shop.dialog.ItemSlot;
import com.fenvirix.cm.shop.dialog.KeleStack;
import com.fenvirix.cm.shop.dialog.MianbaoItem;
import com.fenvirix.cm.shop.dialog.Pot;
import com.fenvirix.cm.shop.dialog.ZhaguoStation;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.editor.LevelDriver;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.game.ui.food.FoodStack;
import com.fenvirix.kitchen.plate.ingredient.Beef;

/** Shop 1, the burger bar: stations as ShopPage lays them out in a level. */
public class ShopPageTest {

    @After
    public void putBackRandom() {
        LevelDriver.putBackRandom();
    }

    /** Puts a bun on the board and a patty on the pan, leaves the patty that long and drags it onto the bun. */
    private static LevelDriver pattyOntoBun(float seconds) {
        LevelDriver level = LevelDriver.open(1, 1003, 0);
        CuttingBoard board = level.find(CuttingBoard.class);
        FryingPan pan = level.find(FryingPan.class);
        level.tap(level.find(MianbaoItem.class));
        level.tap(level.find(BeefItem.class));
        // The two callers vary only this wait. With 9 seconds the board reads recipe 111. With 17
        // seconds it stays at 110, and the patty remains in the pan.
        level.act(seconds);
        // Start and end points are offsets from the pan and the board, so the drag runs from the
        // pan to the board point that the tests read slot 0 from, wherever ShopPage places them.
        level.drag(pan.getX() + 64, pan.getY() + 69, board.getX() + 70, board.getY() + 54);
        return level;
    }

    @Test
    public void aBurgerIsBuiltOnTheBoardFromABunAndACookedPatty() {
        CuttingBoard board = pattyOntoBun(9).find(CuttingBoard.class);
        assertEquals(111, board.getSlots()[0].getRecipeId());
    }

    @Test
    public void aPattyLeftTooLongOnThePanBurnsAndNoBunTakesIt() {
        LevelDriver level = pattyOntoBun(17);
        CuttingBoard board = level.find(CuttingBoard.class);
        FryingPan pan = level.find(FryingPan.class);
        level.act(1);
        assertEquals(110, board.getSlots()[0].getRecipeId());
        // The pan's children are scanned and the last Beef is kept. If none is left on the pan,
        // patty stays null and isCooked throws, so the test also fails when the patty has left the
        // pan.
        Beef patty = null;
        for (Actor child : pan.getChildren()) {
            if (child instanceof Beef) {
                patty = (Beef) child;
            }
        }
        assertTrue(patty.isCooked());
    }

    @Test
    public void aColaIsReadyAfterThePourTimeAndIsServedFromTheMachine() {
        LevelDriver level = LevelDriver.open(1, 1003, 0);
        KeleStack machine = level.find(KeleStack.class);
        // Both drags start at the same point from LevelDriver.middle, so only the time between
        // them differs.
        Vector2 middle = LevelDriver.middle(machine);
        level.act(2);
        Customer customer = level.customer(0);
        // After 2 seconds this drag serves nothing. After 6 more seconds (8 in all) the same drag
        // serves, so the machine is ready somewhere between 2 and 8 seconds.
        level.dragToCustomer(middle.x, middle.y, customer);
        assertFalse(customer.getServed()[0]);
        level.act(6);
        level.dragToCustomer(middle.x, middle.y, customer);
        assertTrue(customer.getServed()[0]);
    }

    @Test
    public void friesAndFriedChickenFromTheFryersLandInTheWarmingSlots() {
        LevelDriver level = LevelDriver.open(1, 1029, 0);
        // Each fryer station is tapped once, then 13 seconds pass before the warming slots are
        // searched.
        level.tap(level.find(ZhaguoStation.class));
        level.tap(level.find(Pot.class));
        level.act(13);
        Set<Integer> held = new HashSet<>();
        // Every non-empty ItemSlot among the scene's stations gives up its food through pickUp(0,
        // 0). The set of recipe ids must be exactly {102, 103}, so a missing or extra kind fails,
        // but two of the same kind would not.
        for (Object station : level.scene.getStations()) {
            if (station instanceof ItemSlot && !((ItemSlot) station).isEmpty()) {
                held.add(((FoodPile) ((ItemSlot) station).pickUp(0, 0)).getRecipeId());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(102, 103)), held);
    }

    @Test
    public void foodDroppedOnTheTrashIsThrownAway() {
        LevelDriver level = LevelDriver.open(1, 1003, 0);
        CuttingBoard board = level.find(CuttingBoard.class);
        DropZone trash = level.find(DropZone.class);
        level.tap(level.find(MianbaoItem.class));
        // The bun is kept before the drag so the test can check afterwards that the actor itself
        // left the stage, not only the slot.
        FoodStack bun = board.getSlots()[0];
        Vector2 bin = LevelDriver.middle(trash);
        // The drop point is computed from the bin's middle, so it follows the trash wherever it is
        // placed.
        level.drag(board.getX() + 70, board.getY() + 54, bin.x, bin.y - 10);
        level.act(1);
        assertNull(board.getSlots()[0]);
        assertNull(bun.getStage());
        // throwing food away earns no coins
        assertEquals("0", level.coins());
    }
}
