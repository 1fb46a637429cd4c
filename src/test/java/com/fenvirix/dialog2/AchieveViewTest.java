/*
 * Checks the achievements flow from the home map. A reached achievement shows as a count on the
 * icon's badge. Claiming it in the view pays its reward, removes its button and clears the badge.
 */
package com.fenvirix.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.support.graphics.drawable.GameUtils.Helper;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvirix.editor.LevelDriver;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.g.cm.data.type.PropType;

import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.data.SaveData;
import per.sunmes.lesrb.render.GlobalState;

/** The achievements view, which the icon at the home map's top left opens. */
public class AchieveViewTest {

    @Test
    public void aReachedAchievementIsCountedOnTheIconAndClaimedOnceForItsReward() {
        SaveData save = LevelDriver.newPlayer();
        save.level.setValue(5);
        // the coin collector's 5000 coins are earned
        Helper.setRecord(AchieveRecordType.GetCoin, 5000);
        LevelDriver home = LevelDriver.home();
        // The icon is found by hit-testing a point near the top left and taking the hit actor's
        // parent, the group that also holds the badge label.
        Group icon = GlobalState.stage.hit(100, 700, true).getParent();
        Label badge = LevelDriver.find(icon, Label.class, null);
        assertTrue(badge.isVisible());
        assertEquals("1", badge.getText().toString());

        home.tap(icon);
        AchieveView view = LevelDriver.find(AchieveView.class, null);
        assertTrue(view.isVisible());
        // the achievements ready to claim come first
        ButtonActor claim = LevelDriver.buttons(view.contentGroup).first();
        home.tap(claim);
        assertTrue(Helper.isAchieveClaimed(1));
        // A new player's 0 coins and 0 exp become exactly the reward of 500 coins and 50 exp.
        assertEquals(500, Helper.getCoins());
        assertEquals(50, Helper.getProp(PropType.Exp).getValue());
        assertNull(claim.getParent());
        assertFalse(badge.isVisible());
    }
}
