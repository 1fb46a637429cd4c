package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//厨具配置 (config/tools.txt)，各数组按等级取值
public class LevelConfig3 implements Identifiable {
    private int id;
    private String nameKey;
    private int unlockLevel;
    private int maxLevel;
    private int[] upgradeCoins;
    private int[] upgradeGems;
    private int[] upgradeExp;
    private int[] cookingTimes;
    private int[] counts;

    public int getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int[] getUpgradeCoins() {
        return upgradeCoins;
    }

    public int[] getUpgradeGems() {
        return upgradeGems;
    }

    public int[] getUpgradeExp() {
        return upgradeExp;
    }

    public int[] getCookingTimes() {
        return cookingTimes;
    }

    public int[] getCounts() {
        return counts;
    }
}
