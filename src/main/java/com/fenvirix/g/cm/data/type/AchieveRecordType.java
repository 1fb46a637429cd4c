package com.fenvirix.g.cm.data.type;

import android.support.graphics.drawable.GameUtils;

public enum AchieveRecordType
{
    GetCoin, UseCoin, GetDiamond, UseDiamond, LevelUpBaseFoodTimes, LevelUpUtensilTimes, LevelUpBuildTimes, WatchVideoAdTimes, GamePlayTime;

    /**
     * Writes Helper.getRecord(this) plus n back through Helper.setRecord; a negative n lowers the value.
     */
    public void record(final int n) {
        GameUtils.Helper.setRecord(this, GameUtils.Helper.getRecord(this) + n);
    }

    public long getRecord() {
        return GameUtils.Helper.getRecord(this);
    }

    /**
     * The same read-add-write, keyed by the int n through Helper.getSoldCount and Helper.setSoldCount.
     */
    public static void recordSellFoodCount(final int n, final int n2) {
        GameUtils.Helper.setSoldCount(n, GameUtils.Helper.getSoldCount(n) + n2);
    }

    public static int getRecordOfSellFoodCount(final int n) {
        return GameUtils.Helper.getSoldCount(n);
    }
}
