/*
 * Read-only config for one achievement: how it is named and described, what it counts and what it
 * pays, all read through getters.
 */
package com.fenvirix.g.cm.data.config;

import com.fenvirix.g.cm.data.type.AchieveType;

import per.sunmes.lesrb.core.Identifiable;

//成就配置 (config/achieve.txt)，param 以逗号分隔，最后一项为目标值
public class AchieveConfig implements Identifiable {
    private int id;
    private String nameKey;
    private String descKey;
    private AchieveType type;
    /**
     * Kept as raw text; for example, "3,50" ends with a target of 50.
     */
    private String param;
    private int expReward;
    private int coinReward;
    private int diamondReward;

    public int getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getDescKey() {
        return descKey;
    }

    public AchieveType getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    public int getExpReward() {
        return expReward;
    }

    public int getCoinReward() {
        return coinReward;
    }

    public int getDiamondReward() {
        return diamondReward;
    }
}
