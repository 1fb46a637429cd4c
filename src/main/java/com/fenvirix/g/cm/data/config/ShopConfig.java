/*
 * Read-only config for one shop: the range of level ids it holds, the foods, utensils, builds and
 * customers it uses, and the level, cost and experience tied to unlocking it. GameData.isUnlocked
 * reads getFirstLevel so that a shop's first level is always open.
 */
package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//店铺配置 (config/shop.txt)
public class ShopConfig implements Identifiable {
    private int id;
    private String nameKey;
    private int firstLevel;
    private int lastLevel;
    private int[] foods;
    private int[] utensils;
    private int[] builds;
    private int[] customerIds;
    private int unlockLevel;
    private int unlockCost;
    private int unlockExp;

    public int getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public int getFirstLevel() {
        return firstLevel;
    }

    public int getLastLevel() {
        return lastLevel;
    }

    public int[] getFoods() {
        return foods;
    }

    public int[] getUtensils() {
        return utensils;
    }

    public int[] getBuilds() {
        return builds;
    }

    public int[] getCustomerIds() {
        return customerIds;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public int getUnlockCost() {
        return unlockCost;
    }

    public int getUnlockExp() {
        return unlockExp;
    }
}
