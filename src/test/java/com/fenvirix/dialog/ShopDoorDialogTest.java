/*
 * Plays the home map through LevelDriver to check the shop-2 door page. Below level 5 the page
 * shows only the level it needs. At level 5 its offer opens the diamond shop when the player is
 * short of diamonds; with enough diamonds it spends them, unlocks the shop, grants exp and then
 * leads into the shop.
 */
package com.fenvirix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.support.graphics.drawable.GameUtils.Helper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvirix.dialog2.DiamondShopDialog;
import com.fenvirix.dialog2.UpgradeDialog;
import com.fenvirix.editor.LevelDriver;
import com.fenvirix.g.cm.data.type.PropType;

import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.data.SaveData;

/** Unlocking shop 2 from its page on the home map, which takes player level 5 and 10 diamonds. */
public class ShopDoorDialogTest {

    @Test
    public void belowItsLevelTheShopOffersNothingAndSaysWhichLevelItNeeds() {
        // 100 diamonds show that the missing level alone blocks the offer, and that nothing is
        // charged.
        LevelDriver.newPlayer().diamond.setValue(100);
        LevelDriver home = LevelDriver.home();
        ShopDoorDialog page = tapShop2(home);
        assertEquals("Unlock needs lv.5", LevelDriver.find(page.unlockPanel, Label.class, null).getText().toString());
        // An unlock panel without buttons means there is no offer to tap.
        assertTrue(LevelDriver.buttons(page.unlockPanel).isEmpty());
        assertFalse(Helper.isShopUnlocked(2));
        assertEquals(100, Helper.getDiamonds());
    }

    @Test
    public void theOfferWithTooFewDiamondsOpensTheDiamondShopAndWithEnoughChargesThemAndOpensTheShop() {
        SaveData save = LevelDriver.newPlayer();
        save.level.setValue(5);
        // Nine diamonds is one short of the price of 10.
        save.diamond.setValue(9);
        LevelDriver home = LevelDriver.home();
        ShopDoorDialog page = tapShop2(home);
        ButtonActor ok = LevelDriver.buttons(page.unlockPanel).first();
        home.tap(ok);
        DiamondShopDialog shop = LevelDriver.find(DiamondShopDialog.class, null);
        assertTrue(shop.isVisible());
        assertFalse(Helper.isShopUnlocked(2));
        assertEquals(9, Helper.getDiamonds());

        // the player closes the diamond shop, has one more diamond and tries again
        home.tap(LevelDriver.buttons(shop).first());
        assertNull(LevelDriver.find(DiamondShopDialog.class, null));
        // With exactly 10 diamonds the same button now succeeds and leaves zero.
        Helper.addDiamonds(1);
        home.tap(ok);
        assertTrue(Helper.isShopUnlocked(2));
        assertEquals(0, Helper.getDiamonds());
        // A new player's exp starts at 0, so the 100 here is the unlock's reward alone.
        assertEquals(100, Helper.getProp(PropType.Exp).getValue());
        home.act(0.5f);
        assertNull(page.lockIcon.getParent());

        // now the page opens its doors onto the shop screen
        home.tap(640, 385);
        home.act(1);
        assertTrue(LevelDriver.find(UpgradeDialog.class, null).isVisible());
    }

    /** Swipes the home map on to shop 2's page and taps it. */
    private static ShopDoorDialog tapShop2(LevelDriver home) {
        // Dragging from x 900 to x 600 swipes the map over to shop 2's page, and the tap then
        // lands on the page in view.
        home.drag(900, 360, 600, 360);
        home.act(1);
        home.tap(640, 385);
        home.act(0.5f);
        // All pages share one parent, so the page whose shopLevel is 2 is picked out among its
        // siblings.
        for (Actor actor : LevelDriver.find(ShopDoorDialog.class, null).getParent().getChildren()) {
            if (actor instanceof ShopDoorDialog && ((ShopDoorDialog) actor).shopLevel == 2) {
                assertNotNull(((ShopDoorDialog) actor).unlockPanel);
                return (ShopDoorDialog) actor;
            }
        }
        return null;
    }
}
