package com.fenvirix.g.cm.data.type;

import android.support.graphics.drawable.GameUtils;

public enum AchieveRecordType
{
    GetCoin, UseCoin, GetDiamond, UseDiamond, LevelUpBaseFoodTimes, LevelUpUtensilTimes, LevelUpBuildTimes, WatchVideoAdTimes, GamePlayTime;

    /**
     * Writes Helper.getRecord(this) plus amount back through Helper.setRecord; a negative amount lowers the value.
     */
    public void record(final int amount) {
        GameUtils.Helper.setRecord(this, GameUtils.Helper.getRecord(this) + amount);
    }

    public long getRecord() {
        return GameUtils.Helper.getRecord(this);
    }

    /**
     * The same read-add-write, keyed by the recipe id through Helper.getSoldCount and Helper.setSoldCount.
     */
    public static void recordSellFoodCount(final int recipeId, final int count) {
        GameUtils.Helper.setSoldCount(recipeId, GameUtils.Helper.getSoldCount(recipeId) + count);
    }

    public static int getRecordOfSellFoodCount(final int recipeId) {
        return GameUtils.Helper.getSoldCount(recipeId);
    }
}
