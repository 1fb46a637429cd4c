/*
 * Describes an item that can be upgraded level by level: an id, a name key, the level at which it
 * unlocks, a top level, and cost and exp arrays. No field has a setter, so ItemRegistry.register
 * fills them by reflection, which finds them because it also searches superclasses.
 */
package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//可升级项（食材、厨具、装修）共有的配置列，各数组按等级取值
public abstract class UpgradeConfig implements Identifiable {
    private int id;
    private String nameKey;
    private int unlockLevel;
    private int maxLevel;
    private int[] upgradeCoins;
    private int[] upgradeGems;
    private int[] upgradeExp;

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
}
