/*
 * Checks the rewarded-video banner on the home map: a tap counts as a watched video, pays two
 * diamonds, adds one to the video achievement record and hides the banner.
 */
package com.fenvirix.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.support.graphics.drawable.GameUtils.Helper;

import com.fenvirix.g.cm.data.type.AchieveRecordType;

import per.sunmes.lesrb.service.ScreenManager;

/** The home map's rewarded-video banner. */
public class HomeSceneTest {

    @Test
    public void theVideoBannerGivesTwoDiamondsForAWatchedVideoAndThenHides() {
        LevelDriver.newPlayer();
        LevelDriver driver = LevelDriver.home();
        HomeScene home = (HomeScene) ScreenManager.getCurrentScreen();
        assertTrue(home.adBanner.isVisible());
        driver.tap(home.adBanner);
        assertEquals(2, Helper.getDiamonds());
        assertEquals(1, AchieveRecordType.WatchVideoAdTimes.getRecord());
        assertFalse(home.adBanner.isVisible());
        // scene2d skips hidden actors when it looks for what was touched, so a second tap on the
        // same spot pays nothing more.
        driver.tap(home.adBanner);
        assertEquals(2, Helper.getDiamonds());
    }
}
