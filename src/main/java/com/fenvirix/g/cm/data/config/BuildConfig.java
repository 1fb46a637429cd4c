package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//店铺装修配置 (config/builds.txt)，各数组按等级取值
public class BuildConfig implements Identifiable {
    private int id;
    private String nameKey;
    private int unlockLevel;
    private int maxLevel;
    private int[] upgradeCoins;
    private int[] upgradeGems;
    private int[] upgradeExp;
    private int[] finishGems;
    private int[] upgradeDurations;
    private float[] waitTimes;
    private int[] tips;
    private float[] tipTimes;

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

    public int[] getFinishGems() {
        return finishGems;
    }

    public int[] getUpgradeDurations() {
        return upgradeDurations;
    }

    public float[] getWaitTimes() {
        return waitTimes;
    }

    public int[] getTips() {
        return tips;
    }

    public float[] getTipTimes() {
        return tipTimes;
    }
}
