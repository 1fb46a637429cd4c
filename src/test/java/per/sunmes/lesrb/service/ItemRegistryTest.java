/*
 * After GameApp.create() has registered the config tables, checks them against their text files
 * and against one another. Row counts must match ItemRegistry's entries, and per-level and
 * per-upgrade arrays must be long enough for each maxLevel. Ids written in the game code must
 * resolve, and each shop's foods, tools, builds and levels must resolve, including recipe
 * ingredients, customer-pattern characters and bonus rows. Every AchieveType must be used.
 * Headless.start() must come first so that GameApp.create() has a libGDX environment.
 */
package per.sunmes.lesrb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.fenvirix.app.GameApp;
import com.fenvirix.g.cm.data.config.AchieveConfig;
import com.fenvirix.g.cm.data.config.BonusConfig;
import com.fenvirix.g.cm.data.config.BuildConfig;
import com.fenvirix.g.cm.data.config.CustomConfig;
import com.fenvirix.g.cm.data.config.FoodData;
import com.fenvirix.g.cm.data.config.LevelConfig;
import com.fenvirix.g.cm.data.config.UserConfig;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.data.config.Recipe;
import com.fenvirix.g.cm.data.config.ShopConfig;
import com.fenvirix.g.cm.data.type.AchieveType;

import per.sunmes.lesrb.Headless;

/** The ten tables as the game's start registers them, and the ids the code names. */
public class ItemRegistryTest {

    @Test
    public void everyTableLoadsWholeAndTheIdsTheCodeNamesResolve() {
        Headless.start();
        new GameApp().create();
        Map<Class<?>, String> files = new LinkedHashMap<Class<?>, String>();
        files.put(AchieveConfig.class, "config/achieve.txt");
        files.put(FoodData.class, "config/baseFoods.txt");
        files.put(BuildConfig.class, "config/builds.txt");
        files.put(CustomConfig.class, "config/custom.txt");
        files.put(Recipe.class, "config/foods.txt");
        files.put(LevelConfig.class, "config/levels.txt");
        files.put(ShopConfig.class, "config/shop.txt");
        files.put(UserConfig.class, "config/user.txt");
        files.put(ToolConfig.class, "config/tools.txt");
        files.put(BonusConfig.class, "config/bonus.txt");
        for (Map.Entry<Class<?>, String> e : files.entrySet()) {
            // rows starts at -1 and blank lines are skipped, so each file must have exactly one
            // non-blank line more than its table has entries: 31 non-blank lines must give 30
            // entries. trim also drops a trailing \r, so Windows line ends do not count as
            // content.
            int rows = -1;
            for (String line : AssetCache.loadText(e.getValue()).split("\n")) {
                rows += line.trim().isEmpty() ? 0 : 1;
            }
            assertEquals("rows read from " + e.getValue(), rows, ItemRegistry.getAll(e.getKey()).size());
        }

        // per-level arrays are indexed 0..maxLevel, cost arrays 0..maxLevel-1
        for (int id = 1; id <= 31; id++) {
            // Foods 1 to 31 must all exist. foodIds needs at least 3 entries even when maxLevel+1
            // is smaller: maxLevel 1 still needs 3, and maxLevel 4 needs 5.
            FoodData food = ItemRegistry.get(FoodData.class, id);
            assertTrue("food " + id, food.getFoodIds().length >= Math.max(3, food.getMaxLevel() + 1)
                    && food.getUpgradeCoins().length >= food.getMaxLevel() && food.getUpgradeGems().length >= food.getMaxLevel()
                    && food.getUpgradeExp().length >= food.getMaxLevel());
        }
        for (int id : new int[] {10001, 10002, 10003, 10004, 10005, 10006, 10011, 10012, 10013, 10014, 10016, 10017, 10018, 10019}) {
            ToolConfig tool = ItemRegistry.get(ToolConfig.class, id);
            // Cooking times and counts hold one entry per level, including level 0, so maxLevel 3
            // needs 4 entries. The upgrade arrays need only maxLevel entries.
            assertTrue("tool " + id, tool.getCookingTimes().length > tool.getMaxLevel() && tool.getCounts().length > tool.getMaxLevel()
                    && tool.getUpgradeCoins().length >= tool.getMaxLevel() && tool.getUpgradeGems().length >= tool.getMaxLevel()
                    && tool.getUpgradeExp().length >= tool.getMaxLevel());
        }
        assertTrue(ItemRegistry.get(BuildConfig.class, 11001).getUnlockLevel() <= 1003);
        for (int id : new int[] {101, 103, 111, 112, 202, 211, 301, 302, 303, 304, 316, 328}) {
            assertNotNull("recipe " + id, ItemRegistry.get(Recipe.class, id));
        }
        // the stations' single-food piles
        for (int food : new int[] {1, 2, 8, 9, 17, 18}) {
            // A food passes only if some recipe's ingredients are exactly that one food under
            // Arrays.equals, so a recipe of [1, 2] does not count for food 1.
            boolean found = false;
            for (Recipe recipe : ItemRegistry.getAll(Recipe.class).values()) {
                found |= Arrays.equals(new int[] {food}, recipe.getIngredients());
            }
            assertTrue("recipe of food " + food + " alone", found);
        }

        int players = ItemRegistry.getAll(UserConfig.class).size();
        // Player levels must run 1 to n with no gap, n being the table size. With ids 1, 2 and 4,
        // the size is 3 and level 3 comes back null.
        for (int level = 1; level <= players; level++) {
            assertNotNull("player level " + level, ItemRegistry.get(UserConfig.class, level));
        }
        for (int shopId = 1; shopId <= 3; shopId++) {
            ShopConfig shop = ItemRegistry.get(ShopConfig.class, shopId);
            // The shop's unlock level is compared with the number of player levels, so it must be
            // one a player can reach.
            assertTrue(shop.getUnlockLevel() <= players && shop.getCustomerIds().length > 0);
            for (int id : shop.getFoods()) {
                assertNotNull("shop food " + id, ItemRegistry.get(FoodData.class, id));
            }
            for (int id : shop.getUtensils()) {
                assertNotNull("shop tool " + id, ItemRegistry.get(ToolConfig.class, id));
            }
            for (int id : shop.getBuilds()) {
                BuildConfig build = ItemRegistry.get(BuildConfig.class, id);
                // Wait times, tips and tip times hold one entry per level, so they need maxLevel+1
                // entries. Finish gems, upgrade durations and upgrade coins hold one per upgrade,
                // so they need maxLevel: for maxLevel 2, that is 3 and 2.
                assertTrue("build " + id, build.getWaitTimes().length > build.getMaxLevel() && build.getTips().length > build.getMaxLevel()
                        && build.getTipTimes().length > build.getMaxLevel() && build.getFinishGems().length >= build.getMaxLevel()
                        && build.getUpgradeDurations().length >= build.getMaxLevel() && build.getUpgradeCoins().length >= build.getMaxLevel());
            }
            for (int id = shop.getFirstLevel(); id <= shop.getLastLevel(); id++) {
                LevelConfig level = ItemRegistry.get(LevelConfig.class, id);
                // Star scores may not fall from one star to three, but equal scores pass.
                assertTrue("level " + id, level.getOneStarScore() <= level.getTwoStarScore()
                        && level.getTwoStarScore() <= level.getThreeStarScore() && level.getRecipeIds().length > 0);
                for (int recipeId : level.getRecipeIds()) {
                    for (int food : ItemRegistry.get(Recipe.class, recipeId).getIngredients()) {
                        assertNotNull("recipe " + recipeId + " of level " + id, ItemRegistry.get(FoodData.class, food));
                    }
                }
                // Every character of the customer pattern must map through CustomConfig.fromChar;
                // an empty pattern passes without a check.
                for (char c : level.getCustomerPattern().toCharArray()) {
                    assertNotNull("customer group " + c + " of level " + id, CustomConfig.fromChar(c));
                }
                // BonusConfig is keyed by the level's position within its shop, counting from 1.
                // Level id 2001 in a shop whose first level is 2001 looks up bonus 1, the same key
                // as each other shop's first level.
                assertNotNull("profit for " + (id - shop.getFirstLevel() + 1) + " levels",
                        ItemRegistry.get(BonusConfig.class, id - shop.getFirstLevel() + 1));
            }
        }
        EnumSet<AchieveType> types = EnumSet.noneOf(AchieveType.class);
        // The final equality fails if any AchieveType value is used by no achievement.
        for (AchieveConfig achieve : ItemRegistry.getAll(AchieveConfig.class).values()) {
            types.add(achieve.getType());
        }
        assertEquals(EnumSet.allOf(AchieveType.class), types);
    }
}
