/*
 * Checks that a level's result keeps the best star count and pays the final score in coins. play
 * opens level 1004 fresh each time, sets the score to the threshold of the wanted star count and
 * lets the clock run out. The @After hook resets the save and the random that open fixed.
 */
package com.fenvirix.editor;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import com.fenvirix.g.cm.data.config.LevelConfig;

import android.support.graphics.drawable.GameUtils.Helper;

/** The end of a level: the stars kept at their best and the score paid in coins. */
public class LevelResultTest {

    /** Plays level 1004 to its end with the score of that many stars (0: just short of one). */
    private static int play(int stars) {
        LevelDriver level = LevelDriver.open(1, 1004, 0);
        int coins = Helper.getCoins();
        LevelConfig config = level.scene.levelConfig;
        // stars indexes the array: 0 gives one less than the one-star score, and 2 gives exactly
        // the two-star score.
        int score = new int[] {config.getOneStarScore() - 1, config.getOneStarScore(), config.getTwoStarScore(),
                config.getThreeStarScore()}[stars];
        level.scene.scoreCounter.setValue(score);
        // The time limit plus 60 seconds of steps runs the clock out and reaches the end of the
        // level.
        level.act(config.getTimeLimit() + 60);
        // Coins grow by exactly the score.
        assertEquals(coins + score, Helper.getCoins());
        return Helper.getStars(1004);
    }

    @After
    public void putBack() {
        LevelDriver.newPlayer();
        LevelDriver.putBackRandom();
    }

    @Test
    public void aBetterResultRaisesTheStarsAndAWorseOneKeepsThem() {
        LevelDriver.newPlayer();
        Helper.setStars(1004, 1);
        assertEquals(2, play(2));
        assertEquals(2, play(1));
        assertEquals(3, play(3));
        assertEquals(3, play(0));
    }
}
