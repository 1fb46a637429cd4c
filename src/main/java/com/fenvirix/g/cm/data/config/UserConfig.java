/*
 * One row per player level, loaded by ItemRegistry and stored under its id, holding the exp
 * required and the coin and diamond rewards.
 */
package com.fenvirix.g.cm.data.config;

import per.sunmes.lesrb.core.Identifiable;

//玩家等级配置 (config/user.txt)，id 即等级
public class UserConfig implements Identifiable {
    private int id;
    private int expRequired;
    private int coinReward;
    private int diamondReward;

    public int getId() {
        return id;
    }

    public int getExpRequired() {
        return expRequired;
    }

    public int getCoinReward() {
        return coinReward;
    }

    public int getDiamondReward() {
        return diamondReward;
    }
}
