/*
 * Static helpers, all in the nested Helper class. They cover string formatting and comma-list
 * parsing, a factory that turns numeric food ids into ingredient actors, and lookups that turn a
 * food, tool or build id plus a level into a picture. They also include builders that lay out a
 * standard dialog inside a Group, and getters and setters over the player's save data. Every data
 * setter writes one field and then calls SaveManager.save() at once, so each change is stored on
 * its own. Coin and diamond changes are also recorded through AchieveRecordType. The dialog
 * builders position the frame, title and button from the background, so addDialogBackground must
 * run first.
 */
package android.support.graphics.drawable;

import android.support.graphics.drawable.goods.GoodsImages;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.cm.shop.dialog.CoffeeMachine;
import com.fenvirix.cm.shop.dialog.CookingSlots;
import com.fenvirix.cm.shop.dialog.CuttingBoard;
import com.fenvirix.cm.shop.dialog.FryingPan;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.cm.shop.dialog.KeleStack;
import com.fenvirix.cm.shop.dialog.MilkTeaStation;
import com.fenvirix.cm.shop.dialog.Pot;
import com.fenvirix.cm.shop.dialog.RiceCookerPanel;
import com.fenvirix.cm.shop.dialog.SteamerPanel;
import com.fenvirix.cm.shop.dialog.ToppingStation;
import com.fenvirix.cm.shop.dialog.WrapPan;
import com.fenvirix.cm.shop.dialog.ZhaguoStation;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.g.cm.data.type.PropType;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.kitchen.plate.ingredient.Beef;
import com.fenvirix.kitchen.plate.ingredient.BingItem;
import com.fenvirix.kitchen.plate.ingredient.Biscuit;
import com.fenvirix.kitchen.plate.ingredient.Bread;
import com.fenvirix.kitchen.plate.ingredient.Cabbage;
import com.fenvirix.kitchen.plate.ingredient.Cheese;
import com.fenvirix.kitchen.plate.ingredient.CheeseOrangeItem;
import com.fenvirix.kitchen.plate.ingredient.Chicken;
import com.fenvirix.kitchen.plate.ingredient.Cola;
import com.fenvirix.kitchen.plate.ingredient.CuipitongItem;
import com.fenvirix.kitchen.plate.ingredient.DragonFruit;
import com.fenvirix.kitchen.plate.ingredient.FrenchFries;
import com.fenvirix.kitchen.plate.ingredient.FriedChicken;
import com.fenvirix.kitchen.plate.ingredient.GanlanPianItem;
import com.fenvirix.kitchen.plate.ingredient.GreenVegetable;
import com.fenvirix.kitchen.plate.ingredient.JirouItem;
import com.fenvirix.kitchen.plate.ingredient.JirouLargeItem;
import com.fenvirix.kitchen.plate.ingredient.KafeiItem;
import com.fenvirix.kitchen.plate.ingredient.LajiaojiangItem;
import com.fenvirix.kitchen.plate.ingredient.LambCut;
import com.fenvirix.kitchen.plate.ingredient.LambSlice;
import com.fenvirix.kitchen.plate.ingredient.Lemon;
import com.fenvirix.kitchen.plate.ingredient.Lettuce;
import com.fenvirix.kitchen.plate.ingredient.Milk;
import com.fenvirix.kitchen.plate.ingredient.NaixiItem;
import com.fenvirix.kitchen.plate.ingredient.NutritionGreenItem;
import com.fenvirix.kitchen.plate.ingredient.NutritionPinkItem;
import com.fenvirix.kitchen.plate.ingredient.Peach;
import com.fenvirix.kitchen.plate.ingredient.Rice;
import com.fenvirix.kitchen.plate.ingredient.Tomato;
import com.fenvirix.kitchen.plate.ingredient.TomatoSauce;

import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.data.IntValue;
import per.sunmes.lesrb.data.SaveData;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.SaveManager;

/**
 * 游戏工具：格式化、解析、食材工厂、物品图片、对话框外框，以及存档中的玩家数据
 */
public final class GameUtils {

    /**
     * Holds only static methods. Every save-data accessor goes through data(), so none of them
     * keeps its own reference to a SaveData.
     */
    public static final class Helper {

        /**
         * Looks the save data up through SaveManager on every call instead of keeping a reference
         * in this class.
         */
        private static SaveData data() {
            return SaveManager.getSaveData();
        }

        /**
         * Reads GameData.foodLevels, which is a different map from the save data's foodLevels
         * behind getFoodLevel. newFood takes its levels from here.
         */
        private static int level(int foodId) {
            return GameData.foodLevels.get(foodId);
        }

        // ---------- 文本 ----------

        public static String format(String format, Object... args) {
            // String.format with no locale argument uses the default format locale.
            return String.format(format, args);
        }

        // "101,102" -> {101, 102}
        public static int[] parseIntList(String list) {
            // Each piece is trimmed, so "101, 102" also gives {101, 102}. A trailing comma is
            // dropped by split, so "1,2," gives {1, 2}. An empty piece, as in "" or "1,,2", throws
            // NumberFormatException, and null throws NullPointerException.
            String[] parts = list.split(",");
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i].trim());
            }
            return values;
        }

        public static int parseInt(String text, int defaultValue) {
            try {
                // Only NumberFormatException is caught. "abc", "" and an out-of-range value such
                // as "3000000000" give defaultValue, but a null text throws NullPointerException
                // from trim.
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        // ---------- 食材与图片 ----------

        public static FoodActor newFood(int type) {
            // Ids 1 to 31 each map to one ingredient class. Only some constructors take a level,
            // read through level(), so 3 gives new Beef(level(3)) while 5 gives new Lettuce() with
            // no level. Any other id returns null.
            switch (type) {
                case 1: return new Cola(level(1));
                case 2: return new Bread(level(2));
                case 3: return new Beef(level(3));
                case 4: return new Chicken(level(4));
                case 5: return new Lettuce();
                case 6: return new Cheese();
                case 7: return new Tomato();
                case 8: return new FrenchFries();
                case 9: return new FriedChicken(level(9));
                case 10: return new NutritionGreenItem();
                case 11: return new CheeseOrangeItem();
                case 12: return new NutritionPinkItem();
                case 13: return new Biscuit();
                case 14: return new Cabbage();
                case 15: return new Peach();
                case 16: return new DragonFruit();
                case 17: return new KafeiItem(level(17));
                case 18: return new NaixiItem(level(18));
                case 19: return new CuipitongItem(level(19));
                case 20: return new Lemon(level(20));
                case 21: return new Rice(level(21));
                case 22: return new BingItem(level(22));
                case 23: return new LambSlice();
                case 24: return new LambCut();
                case 25: return new JirouItem();
                case 26: return new JirouLargeItem();
                case 27: return new Milk(level(27));
                case 28: return new TomatoSauce(level(28));
                case 29: return new LajiaojiangItem(level(29));
                case 30: return new GreenVegetable();
                case 31: return new GanlanPianItem();
                default: return null;
            }
        }

        // food picture at a level
        public static Image foodImage(int foodId, int level) {
            // GoodsImages.getGoodsImage indexes per-food arrays directly by level, so level must
            // be a valid index for that food. An unknown foodId passes a null path on to
            // UiFactory.newImage.
            return UiFactory.newImage(GoodsImages.getGoodsImage(foodId, level));
        }

        // tool picture (or preview group) at a level
        public static Actor toolImage(int toolId, int level) {
            // Most ids index an image-path array on the tool's class by level, so level must lie
            // within that array. 10011, 10016 and 10019 build a preview actor rather than a single
            // image, which is why the return type is Actor. 10014 always shows the same picture
            // whatever the level. Ids not listed, such as 10007 or 10015, return null.
            switch (toolId) {
                case 10001: return UiFactory.newImage(KeleStack.images[level]);
                case 10002: return UiFactory.newImage(CuttingBoard.ingredientImages[level]);
                case 10003: return UiFactory.newImage(FryingPan.panImages[level]);
                case 10004: return UiFactory.newImage(WrapPan.panImages[level]);
                case 10005: return UiFactory.newImage(ZhaguoStation.images[level]);
                case 10006: return UiFactory.newImage(Pot.stageImages[level]);
                case 10011: return CoffeeMachine.createPreview(level);
                case 10012: return UiFactory.newImage(MilkTeaStation.milkTeaImages[level]);
                case 10013: return UiFactory.newImage(IceCreamMachine.machineImagePaths[level]);
                case 10014: return UiFactory.newImage("dialog/shop2/binggui.png");
                case 10016: return SteamerPanel.buildPreview(level);
                case 10017: return UiFactory.newImage(ToppingStation.backgroundPaths[level]);
                case 10018: return UiFactory.newImage(CookingSlots.processImages[level]);
                case 10019: return RiceCookerPanel.buildPreview(level);
                default: return null;
            }
        }

        // build picture at a level
        public static Image buildImage(int buildId, int level) {
            // The file number is one more than the level, so level 0 of build 5 loads
            // "dialog/build/5-1.png".
            return UiFactory.newImage(format("dialog/build/%d-%d.png", buildId, level + 1));
        }

        // ---------- 对话框外框 ----------

        // dialog background, centred in the group
        public static Image addDialogBackground(Group group) {
            Image background = FrameFactory.createOuterFrame();
            // The size is fixed before the background is added and centred, so centring works with
            // 966 by 588 rather than the frame's own size.
            background.setSize(966, 588);
            group.addActor(background);
            UiFactory.centerOrigin(background, group);
            return background;
        }

        // inner frame in the lower part of the background
        public static Image addInnerFrame(Group group, Image background) {
            Image frame = FrameFactory.createInnerFrame();
            // The frame is 60 narrower and 110 shorter than the background, so it is 906 by 478
            // with the standard background. Its bottom centre sits 25 above the background's
            // bottom, leaving 588 - 25 - 478 = 85 at the top for the title and close button. It
            // reads the background's position, so it must follow addDialogBackground.
            frame.setSize(background.getWidth() - 60, background.getHeight() - 110);
            group.addActor(frame);
            frame.setPosition(background.getX() + background.getWidth() / 2, background.getY() + 25, Align.bottom);
            return frame;
        }

        // title at the top of the background
        public static Label addTitle(Group group, Image background, String title) {
            Label label = LocalizedText.createTitle();
            label.setText(title);
            group.addActor(label);
            // The size is fitted only after the text is set. The label is positioned after that,
            // because Align.center uses the fitted size to put the label's centre 45 below the
            // background's top edge.
            LocalizedText.fitLabelSize(label);
            label.setPosition(background.getX() + background.getWidth() / 2,
                    background.getY() + background.getHeight() - 45, Align.center);
            return label;
        }

        // close button at the top-right of the background
        public static ButtonActor addCloseButton(Group group, Image background) {
            ButtonActor button = new ButtonActor("dialog/common/guanbi-anniu.png");
            group.addActor(button);
            // The button's top-right corner goes 10 in from the background's right edge and 15
            // down from its top. No click handling is attached here; the caller adds it to the
            // returned button.
            button.setPosition(background.getX() + background.getWidth() - 10,
                    background.getY() + background.getHeight() - 15, Align.topRight);
            return button;
        }

        // ---------- 玩家数据 ----------

        // launch count
        public static int getLaunchCount() {
            return data().launchCount;
        }

        public static void setLaunchCount(int count) {
            // Like every setter below, this writes the field and then saves the whole save data,
            // so a run of setters saves once per call.
            data().launchCount = count;
            SaveManager.save();
        }

        // has bought anything
        public static boolean isPurchased() {
            return data().purchased;
        }

        public static void setPurchased(boolean purchased) {
            data().purchased = purchased;
            SaveManager.save();
        }

        // first-recharge reward claimed
        public static boolean isFirstRechargeClaimed() {
            return data().firstRechargeClaimed;
        }

        public static void setFirstRechargeClaimed(boolean claimed) {
            data().firstRechargeClaimed = claimed;
            SaveManager.save();
        }

        // last daily-reward claim (ms)
        public static long getDailyRewardTime() {
            return data().dailyRewardTime;
        }

        public static void setDailyRewardTime(long time) {
            data().dailyRewardTime = time;
            SaveManager.save();
        }

        // next daily-reward day 0..6
        public static int getDailyRewardDay() {
            return data().dailyRewardDay;
        }

        public static void setDailyRewardDay(int day) {
            // The day is stored as given, with no check against 0..6.
            data().dailyRewardDay = day;
            SaveManager.save();
        }

        // language: 1 English, 0 Chinese
        public static void setLanguage(int language) {
            data().language = language;
            // LocalizedText.langColumn changes before the save, so text built from now on uses the
            // new column even if the save is slow.
            LocalizedText.langColumn = language;
            SaveManager.save();
        }

        /**
         * Returns the IntValue field held by the save data itself. Changing it through setValue
         * alters the save data but does not call SaveManager.save().
         */
        public static IntValue getProp(PropType type) {
            SaveData data = data();
            switch (type) {
                case Level:
                    // A stored level below 1 is raised to 1 in place when read, but nothing is
                    // saved until some later save.
                    if (data.level.getValue() < 1) {
                        data.level.setValue(1);
                    }
                    return data.level;
                case Exp: return data.exp;
                case Diamond: return data.diamond;
                case Coin: return data.coin;
                // Any PropType other than Level, Exp, Diamond and Coin falls through to drawToken.
                default: return data.drawToken;
            }
        }

        // coins
        public static int getCoins() {
            return data().coin.getValue();
        }

        // diamonds
        public static int getDiamonds() {
            return data().diamond.getValue();
        }

        /**
         * The amount is added, recorded under GetCoin for achievements, and then saved.
         */
        public static void addCoins(int coins) {
            data().coin.add(coins);
            AchieveRecordType.GetCoin.record(coins);
            SaveManager.save();
        }

        public static void useCoins(int coins) {
            // The balance is not checked here, so a caller that needs enough coins must compare
            // with getCoins first. The amount is also recorded under UseCoin.
            data().coin.subtract(coins);
            AchieveRecordType.UseCoin.record(coins);
            SaveManager.save();
        }

        public static void addDiamonds(int diamonds) {
            data().diamond.add(diamonds);
            AchieveRecordType.GetDiamond.record(diamonds);
            SaveManager.save();
        }

        public static void useDiamonds(int diamonds) {
            // As with coins, the balance is not checked, and the amount is recorded under
            // UseDiamond before the save.
            data().diamond.subtract(diamonds);
            AchieveRecordType.UseDiamond.record(diamonds);
            SaveManager.save();
        }

        // shop unlocked
        public static boolean isShopUnlocked(int shop) {
            // A shop with no entry reads as locked.
            return data().shopUnlocked.get(shop, false);
        }

        public static void setShopUnlocked(int shop, boolean unlocked) {
            data().shopUnlocked.put(shop, unlocked);
            SaveManager.save();
        }

        // stars 0..3 of a level
        public static int getStars(int levelId) {
            // A level with no entry reads as 0 stars. setStars stores any value without clamping.
            return data().stars.get(levelId, 0);
        }

        public static void setStars(int levelId, int stars) {
            data().stars.put(levelId, stars);
            SaveManager.save();
        }

        // food, tool and build upgrade levels
        public static int getFoodLevel(int foodId) {
            // An id with no entry reads as level 0. This is the save data's map, not
            // GameData.foodLevels, which newFood uses.
            return data().foodLevels.get(foodId, 0);
        }

        public static void setFoodLevel(int foodId, int level) {
            data().foodLevels.put(foodId, level);
            SaveManager.save();
        }

        public static int getToolLevel(int toolId) {
            return data().toolLevels.get(toolId, 0);
        }

        public static void setToolLevel(int toolId, int level) {
            data().toolLevels.put(toolId, level);
            SaveManager.save();
        }

        public static int getBuildLevel(int buildId) {
            return data().buildLevels.get(buildId, 0);
        }

        public static void setBuildLevel(int buildId, int level) {
            data().buildLevels.put(buildId, level);
            SaveManager.save();
        }

        // build upgrade end time (ms), null while none runs
        public static Long getBuildEndTime(int buildId) {
            // Returns the boxed map value, so an absent entry gives null.
            return data().buildEndTimes.get(buildId);
        }

        public static void setBuildEndTime(int buildId, Long endTime) {
            // A null end time removes the entry instead of storing null, so getBuildEndTime gives
            // null both for a cleared build and for one never set.
            if (endTime == null) {
                data().buildEndTimes.remove(buildId);
            } else {
                data().buildEndTimes.put(buildId, endTime);
            }
            SaveManager.save();
        }

        // last profit claim of a shop (ms)
        public static long getProfitTime(int shop) {
            // A shop never claimed gives 0.
            return data().profitTimes.get(shop, 0L);
        }

        public static void setProfitTime(int shop, long time) {
            data().profitTimes.put(shop, time);
            SaveManager.save();
        }

        // guide step shown
        public static boolean isGuideDone(int guideId) {
            // A guide with no entry reads as not done.
            return data().guidesDone.get(guideId, false);
        }

        public static void setGuideDone(int guideId, boolean done) {
            data().guidesDone.put(guideId, done);
            SaveManager.save();
        }

        // achievement reward claimed
        public static boolean isAchieveClaimed(int achieveId) {
            return data().achievementsClaimed.get(achieveId, false);
        }

        public static void setAchieveClaimed(int achieveId, boolean claimed) {
            data().achievementsClaimed.put(achieveId, claimed);
            SaveManager.save();
        }

        public static long getRecord(AchieveRecordType type) {
            // Records are keyed by the enum ordinal. Reordering or inserting AchieveRecordType
            // constants would therefore move saved values onto different types.
            return data().records.get(type.ordinal(), 0L);
        }

        public static void setRecord(AchieveRecordType type, long value) {
            data().records.put(type.ordinal(), value);
            SaveManager.save();
        }

        // dishes sold per recipe id
        public static int getSoldCount(int recipeId) {
            // A recipe never sold reads as 0.
            return data().soldCounts.get(recipeId, 0);
        }

        public static void setSoldCount(int recipeId, int count) {
            data().soldCounts.put(recipeId, count);
            SaveManager.save();
        }
    }
}
