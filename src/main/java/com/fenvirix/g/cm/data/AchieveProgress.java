/*
 * Pairs an achievement with its target and current counts for isReady. Example: target 10, current
 * 10 and not claimed gives true; a target of -1 never does.
 */
package com.fenvirix.g.cm.data;

import com.fenvirix.g.cm.data.config.AchieveConfig;

/**
 * 成就进度
 */
public class AchieveProgress {
    public int id;
    public AchieveConfig config;
    public int targetValue;
    public int currentValue;

    // reached and not yet claimed
    public boolean isReady() {
        return !android.support.graphics.drawable.GameUtils.Helper.isAchieveClaimed(id) && targetValue >= 0 && currentValue >= targetValue;
    }
}
