/*
 * Checks the lottery dialog's two prices and its payout by driving the home map the way a player
 * would. A new player is given coins and tokens, the slot machine is tapped, and each spin button
 * is found by the PropType it carries as its user object. One test shows that a spin short of
 * either price charges nothing. The other fixes the random picks so both spins stop on the same
 * result and pay the same. The random is put back after every test, since fixRandom replaces a
 * shared static generator.
 */
package com.fenvirix.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import android.support.graphics.drawable.GameUtils.Helper;

import com.fenvirix.dialog.SlotMachine;
import com.fenvirix.editor.LevelDriver;
import com.fenvirix.g.cm.data.type.PropType;

import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.data.SaveData;

/** The lottery, which the slot machine on the home map opens. */
public class DrawDialogTest {

    @After
    public void putBackRandom() {
        LevelDriver.putBackRandom();
    }

    @Test
    public void withFewerThan1000CoinsASpinOpensTheCoinShopAndWithFewerThan5TokensNothing() {
        SaveData save = LevelDriver.newPlayer();
        save.coin.setValue(999);
        save.drawToken.setValue(4);
        LevelDriver home = LevelDriver.home();
        DrawDialog draw = openDraw(home);
        // Four tokens are one short of the five a token spin needs, so the tap neither starts a
        // spin nor takes any tokens.
        home.tap(LevelDriver.find(draw, ButtonActor.class, PropType.DrawToken));
        assertFalse(draw.spinning);
        assertEquals(4, Helper.getProp(PropType.DrawToken).getValue());
        // 999 coins are one short of 1000, so the coin button opens the coin shop instead of
        // spinning and leaves the coins untouched.
        home.tap(LevelDriver.find(draw, ButtonActor.class, PropType.Coin));
        assertTrue(LevelDriver.find(CoinShopDialog.class, null).isVisible());
        assertFalse(draw.spinning);
        assertEquals(999, Helper.getCoins());
    }

    @Test
    public void aSpinIsPaidWith1000CoinsOr5TokensAndPaysByItsTable() {
        SaveData save = LevelDriver.newPlayer();
        save.coin.setValue(1000);
        save.drawToken.setValue(5);
        // every reel stops on the bar
        LevelDriver.fixRandom(1);
        LevelDriver home = LevelDriver.home();
        DrawDialog draw = openDraw(home);
        home.tap(LevelDriver.find(draw, ButtonActor.class, PropType.Coin));
        assertTrue(draw.spinning);
        assertEquals(0, Helper.getCoins());
        // Eight seconds of 0.05-second steps give the reels time to stop and the payout time to be
        // made.
        home.act(8);
        assertFalse(draw.spinning);
        // three bars pay 51 diamonds
        assertEquals(51, Helper.getDiamonds());

        // the payout note goes at a tap
        home.tap(640, 360);
        home.act(0.5f);
        // The random is still fixed, so this token spin stops like the first one; it takes all
        // five tokens and no coins.
        home.tap(LevelDriver.find(draw, ButtonActor.class, PropType.DrawToken));
        assertTrue(draw.spinning);
        assertEquals(0, Helper.getProp(PropType.DrawToken).getValue());
        home.act(8);
        // Two identical payouts: 51 + 51 = 102.
        assertEquals(102, Helper.getDiamonds());
        assertEquals(0, Helper.getCoins());
    }

    /** Taps the slot machine on the home map. */
    private static DrawDialog openDraw(LevelDriver home) {
        home.tap(LevelDriver.find(SlotMachine.class, null));
        DrawDialog draw = LevelDriver.find(DrawDialog.class, null);
        assertTrue(draw.isVisible());
        return draw;
    }
}
