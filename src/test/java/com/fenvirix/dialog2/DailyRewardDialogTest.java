/*
 * Checks the daily reward cycle on the home map. After a claim made yesterday, today's next reward
 * can be claimed once, and reopening the map the same day shows no dialog. Moving the claim time
 * back another day then offers the reward after that.
 */
package com.fenvirix.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.support.graphics.drawable.GameUtils.Helper;

import com.fenvirix.editor.LevelDriver;
import com.fenvirix.g.cm.data.type.AchieveRecordType;

import per.sunmes.lesrb.data.SaveData;

/** The 7-day daily reward, which the home map opens for a player of 15 minutes' play. */
public class DailyRewardDialogTest {

    @Test
    public void eachDaysRewardIsClaimedOnceThatDayAndTheNextDayOffersTheFollowingOne() {
        SaveData save = LevelDriver.newPlayer();
        // 15 minutes counted in seconds meets the play time the home map waits for before opening
        // the dialog.
        Helper.setRecord(AchieveRecordType.GamePlayTime, 15 * 60);
        // the player claimed the second day's reward yesterday
        save.dailyRewardDay = 2;
        // Subtracting one day in milliseconds makes the last claim yesterday's.
        save.dailyRewardTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        LevelDriver home = LevelDriver.home();
        DailyRewardDialog daily = LevelDriver.find(DailyRewardDialog.class, null);
        assertTrue(daily.isVisible());
        // the close button, then the third day's button, which is the one that claims
        home.act(0.5f);
        home.tap(LevelDriver.buttons(daily).get(1));
        assertEquals(1500, Helper.getCoins());
        assertEquals(3, Helper.getDailyRewardDay());
        // The claim time is set to now, checked within a minute's tolerance.
        assertTrue(System.currentTimeMillis() - Helper.getDailyRewardTime() < 60 * 1000);

        // started again the same day, the home map offers nothing more
        LevelDriver.home();
        assertNull(LevelDriver.find(DailyRewardDialog.class, null));

        // a day later the fourth day's 20 diamonds
        save.dailyRewardTime -= 24 * 60 * 60 * 1000;
        home = LevelDriver.home();
        daily = LevelDriver.find(DailyRewardDialog.class, null);
        home.act(0.5f);
        home.tap(LevelDriver.buttons(daily).get(1));
        // The coin balance stays at 1500 because day four pays diamonds only.
        assertEquals(1500, Helper.getCoins());
        assertEquals(20, Helper.getDiamonds());
        assertEquals(4, Helper.getDailyRewardDay());
    }
}
