/*
 * Static game state shared by all code: one id-to-level map under many names, the current shop and
 * level, per-level bonuses and cook timings, and per-shop door flags. Its methods combine
 * ItemRegistry configs with stars and build levels from GameUtils.Helper to decide what is
 * unlocked and to finish build upgrades.
 */
package com.fenvirix.g.cm.data;

import java.util.HashMap;
import java.util.Map;

import com.fenvirix.g.cm.data.config.FoodData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.data.config.ShopConfig;

import per.sunmes.lesrb.service.ItemRegistry;

/**
 * 游戏运行数据
 */
public final class GameData {
    /**
     * id -> upgrade level of foods (1..31), tools (100xx) and builds (110xx). The id ranges don't
     * overlap, so every name below is this one map.
     */
    public static final Map<Integer, Integer> foodStates = new HashMap<Integer, Integer>();
    public static final Map<Integer, Integer> toolStates = foodStates, buildStates = foodStates,
            foodLevels = foodStates, utensilLevels = foodStates, buildLevels = foodStates,
            buildingLevels = foodStates, foodIds = foodStates, stationIds = foodStates,
            goodsLevels = foodStates, values = foodStates, itemValues = foodStates,
            levelIndexMap = foodStates, levelIndexes = foodStates, stepIndices = foodStates,
            levels = foodStates, deviceLevels = foodStates;

    // current shop 1..3
    public static int shopType;
    // current level id (1001...)
    public static int levelId;
    // 1-based position of the level in its shop
    public static int levelNumber;
    // customer patience in seconds
    public static float waitTimeBonus;
    // tip window in seconds
    public static float speedBonus;
    // tip in coins
    public static int capacityBonus;
    // time until a food is done, then until it is burnt
    public static float cookTime = 5f;
    public static float burnTime = 5f;
    // achievements to recount
    public static boolean achievementsDirty;
    // shop door already opened this run
    public static final boolean[] doorsRemoved = new boolean[3], shopEntered = doorsRemoved;

    /**
     * A level is open when it is the shop's first level or it or the level before it has stars.
     */
    public static boolean isUnlocked(int shopType, int levelId) {
        // A missing ShopConfig only skips the first-level test; the two star checks still run.
        ShopConfig shop = ItemRegistry.get(ShopConfig.class, shopType);
        // Example: with first level 1001, level 1001 is open at once, and 1003 opens when 1003 or
        // the id one below, 1002, has stars.
        return (shop != null && levelId == shop.getFirstLevel())
                || android.support.graphics.drawable.GameUtils.Helper.getStars(levelId) > 0
                || android.support.graphics.drawable.GameUtils.Helper.getStars(levelId - 1) > 0;
    }

    /**
     * True while the food or tool is still locked in the current shop.
     */
    public static boolean isLocked(int id) {
        // Ids of 10000 and up read ToolConfig and lower ones read FoodData; for example, 10005
        // uses the tool's unlock level and 12 uses the food's.
        int unlockLevel = id >= 10000 ? ItemRegistry.get(ToolConfig.class, id).getUnlockLevel()
                : ItemRegistry.get(FoodData.class, id).getUnlockLevel();
        // The unlock level is checked against the current shopType, so the result changes with the
        // active shop.
        return !isUnlocked(shopType, unlockLevel);
    }

    /**
     * Raises the build one level and clears its upgrade end time.
     */
    public static void finishBuildUpgrade(int buildId) {
        // Example: a build at level 2 is saved as level 3 through GameUtils.Helper.
        int level = android.support.graphics.drawable.GameUtils.Helper.getBuildLevel(buildId) + 1;
        android.support.graphics.drawable.GameUtils.Helper.setBuildLevel(buildId, level);
        android.support.graphics.drawable.GameUtils.Helper.setBuildEndTime(buildId, (Long) null);
        // buildLevels is the shared foodStates map, so the new level shows under every alias.
        buildLevels.put(buildId, level);
    }
}
