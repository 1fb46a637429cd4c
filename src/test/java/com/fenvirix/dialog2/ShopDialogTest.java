/*
 * Checks that buying a pack in the coin or diamond shop grants its contents only when the store
 * reports the purchase as paid. The static flag AppBootstrap.purchasesSucceed decides that
 * outcome. Each test sets it, and the @After hook puts it back to false so later tests start
 * unpaid. Each shop is opened through the first button found under its display on the home map's
 * top bar, and a pack is found by the user object of its image.
 */
package com.fenvirix.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import android.support.graphics.drawable.GameUtils.Helper;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvirix.dialog.CoinDisplay;
import com.fenvirix.dialog.DiamondDisplay;
import com.fenvirix.editor.LevelDriver;
import com.fenvirix.platform.AppBootstrap;

/** The coin and diamond shops, which the buy buttons of the home map's top bar open. */
public class ShopDialogTest {

    @After
    public void unpaid() {
        AppBootstrap.purchasesSucceed = false;
    }

    @Test
    public void aPackTheStoreLeavesUnpaidChangesNothingAndAPaidOneGrantsItsCoins() {
        LevelDriver.newPlayer();
        LevelDriver home = LevelDriver.home();
        home.tap(LevelDriver.buttons(LevelDriver.find(CoinDisplay.class, null)).first());
        CoinShopDialog shop = LevelDriver.find(CoinShopDialog.class, null);
        assertTrue(shop.isVisible());
        // the third pack, 24000 coins, is the store's product 7 + 2
        Image pack = LevelDriver.find(shop, Image.class, 9);
        // With purchasesSucceed still false the pack stays unpaid: no coins are added and the
        // purchased flag stays off.
        home.tap(pack);
        assertEquals(0, Helper.getCoins());
        assertFalse(Helper.isPurchased());

        AppBootstrap.purchasesSucceed = true;
        // The same image tapped again once purchases succeed grants the pack and marks the player
        // as having purchased.
        home.tap(pack);
        assertEquals(24000, Helper.getCoins());
        assertTrue(Helper.isPurchased());
    }

    @Test
    public void aPaidDiamondPackGrantsItsDiamonds() {
        LevelDriver.newPlayer();
        LevelDriver home = LevelDriver.home();
        home.tap(LevelDriver.buttons(LevelDriver.find(DiamondDisplay.class, null)).first());
        DiamondShopDialog shop = LevelDriver.find(DiamondShopDialog.class, null);
        assertTrue(shop.isVisible());
        AppBootstrap.purchasesSucceed = true;
        // the fourth pack, 250 diamonds
        home.tap(LevelDriver.find(shop, Image.class, 3));
        assertEquals(250, Helper.getDiamonds());
        // Coins stay 0, so a diamond pack grants only diamonds.
        assertEquals(0, Helper.getCoins());
        assertTrue(Helper.isPurchased());
    }
}
