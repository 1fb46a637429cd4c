package com.fenvirix.g.cm.data.config;

import com.fenvirix.g.cm.data.type.FoodBaseType;

import per.sunmes.lesrb.core.Identifiable;

//食材配置 (config/baseFoods.txt)，类型即 id；各数组按等级取值，foodIds 为各等级的售价
public class FoodData implements Identifiable {
    private int id;
    private boolean locked;
    private FoodBaseType baseType;
    private int[] foodIds;
    private int unlockLevel;
    private String nameKey;
    private int maxLevel;
    private int[] upgradeCoins;
    private int[] upgradeGems;
    private int[] upgradeExp;

    public int getId() {
        return id;
    }

    public int getType() {
        return id;
    }

    public boolean isLocked() {
        return locked;
    }

    public FoodBaseType getBaseType() {
        return baseType;
    }

    public int[] getFoodIds() {
        return foodIds;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public String getNameKey() {
        return nameKey;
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
