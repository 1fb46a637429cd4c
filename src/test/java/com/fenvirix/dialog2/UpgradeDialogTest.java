/*
 * Checks the shop screen of shop 1: buying food and decoration upgrades, the timer a decoration
 * upgrade runs on, and the profit the shop pays for cleared levels. The @Before hook resets the
 * save to a new player and keeps it in save, so each test can add coins, stars or a level before
 * home starts the game. openShop1 taps the first page of the home map and waits for the dialog.
 * button finds an upgrade button by the config object it carries as its user object, so the same
 * lookup returns whatever button the detail panel currently shows for that item.
 */
package com.fenvirix.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import android.support.graphics.drawable.GameUtils.Helper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvirix.editor.LevelDriver;
import com.fenvirix.g.cm.data.config.BuildConfig;
import com.fenvirix.g.cm.data.config.FoodData;
import com.fenvirix.g.cm.data.type.PropType;

import per.sunmes.lesrb.data.SaveData;
import per.sunmes.lesrb.service.ItemRegistry;

/** The shop screen of shop 1 as its page on the home map opens it: upgrades and the profit. */
public class UpgradeDialogTest {
    /**
     * The save newPlayer handed back; tests change it before calling home so the game starts with
     * those values.
     */
    private SaveData save;

    @Before
    public void newPlayer() {
        save = LevelDriver.newPlayer();
        // the shop screen's own guides are done
        save.guidesDone.put(100, true);
        save.guidesDone.put(101, true);
        save.guidesDone.put(120, true);
    }

    @Test
    public void anUpgradeShortOfCoinsOpensTheCoinShopAndOneWithEnoughChargesThemAndRaisesTheFood() {
        save.coin.setValue(299);
        LevelDriver home = LevelDriver.home();
        UpgradeDialog shop = openShop1(home);
        // the food tab opens on the cola, whose first upgrade costs 300
        home.tap(shop.tabButtons[1]);
        Group upgrade = button(shop, ItemRegistry.get(FoodData.class, 1));
        // 299 coins are one short of the 300 the cola's first upgrade costs, so the tap opens the
        // coin shop and leaves the coins and the food level as they were.
        home.tap(upgrade);
        CoinShopDialog coinShop = LevelDriver.find(CoinShopDialog.class, null);
        assertTrue(coinShop.isVisible());
        assertEquals(299, Helper.getCoins());
        assertEquals(0, Helper.getFoodLevel(1));

        home.tap(LevelDriver.buttons(coinShop).first());
        // 299 + 1 = 300 is exactly the price, which is why the coins end at 0 after the upgrade.
        Helper.addCoins(1);
        home.tap(upgrade);
        assertEquals(0, Helper.getCoins());
        assertEquals(1, Helper.getFoodLevel(1));
        // The upgrade also grants 20 experience.
        assertEquals(20, Helper.getProp(PropType.Exp).getValue());
        // the next upgrade asks for 900
        assertTrue(texts(button(shop, ItemRegistry.get(FoodData.class, 1))).contains("900"));
    }

    @Test
    public void theProfitOfTheClearedLevelsIsClaimedOnceAndOffersItselfAgainAfterTwelveHours() {
        // A star on level 1001 counts it as cleared, which gives the shop a profit to offer.
        Helper.setStars(1001, 1);
        LevelDriver home = LevelDriver.home();
        UpgradeDialog shop = openShop1(home);
        // The profit is on offer while rewardGroup is attached to the dialog; claiming it detaches
        // the group, so a null parent means there is nothing to claim.
        assertSame(shop, shop.rewardGroup.getParent());
        home.tap(shop.rewardGroup);
        assertEquals(20, Helper.getCoins());
        assertNull(shop.rewardGroup.getParent());

        // closed and opened again at once, the shop offers no profit
        home.tap(shop.closeButton);
        // The shop screen reopens as the same dialog object, so its fields can be checked again.
        assertSame(shop, openShop1(home));
        assertNull(shop.rewardGroup.getParent());

        // twelve hours after the claim it does
        Helper.setProfitTime(1, Helper.getProfitTime(1) - 12 * 60 * 60 * 1000);
        home.tap(shop.closeButton);
        openShop1(home);
        assertSame(shop, shop.rewardGroup.getParent());
        // Coins still at 20 show that the reopened shop only offers the profit; nothing is paid
        // until rewardGroup is tapped.
        assertEquals(20, Helper.getCoins());
    }

    @Test
    public void aDecorationUpgradeRunsOnATimerThatFinishNowEndsForTheDiamondsItShows() {
        // the tables (11001) open with level 1003; the player is far enough from a level-up
        Helper.setStars(1002, 1);
        save.level.setValue(5);
        save.coin.setValue(1500);
        LevelDriver home = LevelDriver.home();
        UpgradeDialog shop = openShop1(home);
        home.tap(shop.tabButtons[0]);
        BuildConfig tables = ItemRegistry.get(BuildConfig.class, 11001);
        // Taken before the tap so the expected end time can be compared within a 1000 ms
        // tolerance.
        long start = System.currentTimeMillis();
        home.tap(button(shop, tables));
        // All 1500 coins are charged, but the build level stays 0 until the 600-second timer ends.
        assertEquals(0, Helper.getCoins());
        assertEquals(0, Helper.getBuildLevel(11001));
        assertEquals(start + 600 * 1000, Helper.getBuildEndTime(11001), 1000);

        // the finish-now button counts its diamonds down with the time left
        home.act(1.1f);
        // Looked up again because the button shown for the item now serves as the finish-now
        // button.
        Group finish = button(shop, tables);
        // The count is read from the Label that findActor returns under that name and parsed as a
        // whole number.
        int diamonds = Integer.parseInt(((Label) finish.findActor("dialog/common/ty-zuanshi.png")).getText().toString());
        assertEquals(40, diamonds);
        // Giving exactly the shown diamonds lets the check below prove that the tap took all of
        // them.
        save.diamond.setValue(diamonds);
        home.tap(finish);
        assertEquals(0, Helper.getDiamonds());
        assertEquals(1, Helper.getBuildLevel(11001));
        // Finishing clears the end time and raises the build level at once, which brings the
        // experience to 50.
        assertNull(Helper.getBuildEndTime(11001));
        assertEquals(50, Helper.getProp(PropType.Exp).getValue());
    }

    /** Taps shop 1's page, the first on the home map, and waits for its doors to open. */
    private static UpgradeDialog openShop1(LevelDriver home) {
        // (640, 385) is the middle of the centred page; a second of act lets the doors finish
        // opening before the dialog is looked up.
        home.tap(640, 385);
        home.act(1);
        UpgradeDialog shop = LevelDriver.find(UpgradeDialog.class, null);
        assertTrue(shop.isVisible());
        return shop;
    }

    /** The upgrade button the detail panel shows for the selected item. */
    private static Group button(UpgradeDialog shop, Object item) {
        // The detail panel is searched depth-first, and the user object is matched with equals.
        Group button = LevelDriver.find(shop.detailGroup, Group.class, item);
        assertNotNull(button);
        return button;
    }

    private static String texts(Group group) {
        StringBuilder texts = new StringBuilder();
        // Only the group's direct children are read; labels nested deeper are left out.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                texts.append(((Label) actor).getText()).append(' ');
            }
        }
        return texts.toString();
    }
}
