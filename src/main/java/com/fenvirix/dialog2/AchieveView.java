/*
 * Builds a scrollable achievement dialog: buildLayout puts every AchieveConfig from ItemRegistry
 * into one ordered list and draws one row per config with name, description, reward icons and a
 * claim button, a claimed marker or a progress bar. Progress lives in two static collections
 * shared by all instances: entryById, filled by initEntry and loadAllEntries, and readyEntries,
 * rebuilt by countReady. Ready configs are listed first only if countReady ran before buildLayout.
 * Clicking a claim button goes to rewardListener, which swaps the button for a marker in place,
 * applies the rewards, records the claim and saves.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.dialog.LevelPanel;
import com.fenvirix.g.cm.data.AchieveProgress;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.AchieveConfig;
import com.fenvirix.g.cm.data.config.ShopConfig;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.g.cm.data.type.AchieveType;

import java.util.HashMap;
import java.util.Map;

import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;

/**
 * 成就界面
 */
public final class AchieveView extends BaseDialog {

    /**
     * Static snapshot of the entries that were ready at the last countReady call. buildLayout
     * reads it to put those configs at the top, and claiming does not update it.
     */
    private static Array<AchieveProgress> readyEntries = new Array<>();
    /**
     * Static progress cache keyed by config id. initEntry creates entries here and reuses them, so
     * an entry keeps the values from the last initEntry call for that id, across dialog instances.
     */
    private static Map<Integer, AchieveProgress> entryById = new HashMap<Integer, AchieveProgress>();

    private Image background;
    private ButtonActor backButton;

    private ScrollPane scrollPane;
    /**
     * Package-private because the anonymous rewardListener adds the claimed marker to it after the
     * layout is built.
     */
    Group contentGroup;
    /**
     * One listener shared by every claim button; each button carries its own data through its user
     * object.
     */
    private Listener<ButtonActor> rewardListener;

    public AchieveView() {
        rewardListener = new Listener() {

            @Override
            public final void onEvent(Object sender) {
                ButtonActor nextBtn = (ButtonActor) sender;
                // The user object is the array set in buildLayout, entry first and label second;
                // both sides depend on that order.
                Object[] alters = (Object[]) nextBtn.getUserObject();
                AchieveProgress entry = (AchieveProgress) alters[0];
                Actor txt = (Actor) alters[1];
                // Rewards are granted only while the entry still reports ready.
                if (entry.isReady()) {
                    nextBtn.remove();
                    txt.remove();
                    // The removed button keeps its bounds, so the marker can still be centered on
                    // the spot it left.
                    Image image = UiFactory.newImage("dialog/common/yilingqu.png");
                    contentGroup.addActor(image);
                    UiFactory.alignCenterOf(image, nextBtn);

                    // 领取奖励
                    AchieveConfig config = entry.config;
                    // Each reward kind is applied only when positive, so a config with all zero
                    // rewards still gets marked claimed.
                    if (config.getExpReward() > 0) {
                        LevelPanel.addExp(config.getExpReward());
                    }
                    if (config.getCoinReward() > 0) {
                        android.support.graphics.drawable.GameUtils.Helper.addCoins(config.getCoinReward());
                    }
                    if (config.getDiamondReward() > 0) {
                        android.support.graphics.drawable.GameUtils.Helper.addDiamonds(config.getDiamondReward());
                    }
                    // The claim flag is set before SaveManager.save so the saved state includes
                    // it; later builds check the same flag through isAchieveClaimed to show the
                    // marker instead of a button.
                    android.support.graphics.drawable.GameUtils.Helper.setAchieveClaimed(config.getId(), true);
                    SaveManager.save();
                    GameData.achievementsDirty = true;
                    AudioManager.playAssetSound("mfx/sys_14.mp3");
                }
            }
        };
    }

    /**
     * Builds the frame, title and close button, then fills contentGroup with rows and sizes it for
     * the scroll pane.
     */
    @Override
    protected final void buildLayout() {

        // 基础背景
        background = android.support.graphics.drawable.GameUtils.Helper.addDialogBackground(this);
        android.support.graphics.drawable.GameUtils.Helper.addTitle(this, background, LocalizedText.translate("achievement"));
        backButton = android.support.graphics.drawable.GameUtils.Helper.addCloseButton(this, background);
        backButton.clickListener = new Listener() {

            @Override
            public void onEvent(Object sender) {
                dismiss();

            }

        };


        // 主背景
        Image frameMain = android.support.graphics.drawable.GameUtils.Helper.addInnerFrame(this, background);
        // 内容布局
        contentGroup = UiFactory.newGroup();
        // The scroll pane has a fixed size. contentGroup takes its width so rows centered at width
        // / 2 line up; its height is set only after all rows exist.
        scrollPane = new ScrollPane(contentGroup);
        scrollPane.setSize(805f, 455f);
        contentGroup.setWidth(scrollPane.getWidth());
        addActor(scrollPane);
        UiFactory.alignCenterOf(scrollPane, frameMain);
        // 排序后的列表
        Array<AchieveConfig> sortedList = new Array<>();

        // First block: configs of ready entries, deduplicated by identity (contains with true), in
        // readyEntries order, which follows entryById's HashMap iteration.
        for (AchieveProgress entry : readyEntries) {
            if (!sortedList.contains(entry.config, true)) {
                sortedList.add(entry.config);
            }
        }

        // Index where the second block starts.
        int readyCount = sortedList.size;


        // Second block: unclaimed configs not already listed. Each goes before the first block
        // member with a larger id, else it is appended, so the block stays ascending by id.
        // Example: block [3, 7], config 5 gives [3, 5, 7], and config 9 is appended.
        for (AchieveConfig config : ItemRegistry.getAll(AchieveConfig.class).values()) {
            if (!sortedList.contains(config, true) && !android.support.graphics.drawable.GameUtils.Helper.isAchieveClaimed(config.getId())) {
                // 插入成就（先完成再排序）
                if (sortedList.size - readyCount > 0) {
                    int index = readyCount;
                    boolean inserted = false;
                    for (; index < sortedList.size; index++) {
                        AchieveConfig cur = sortedList.get(index);
                        if (config.getId() < cur.getId()) {
                            // 插入
                            sortedList.insert(index, config);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        sortedList.add(config);
                    }

                } else {
                    sortedList.add(config);
                }
            }
        }

        // Third block: whatever the first two loops skipped, which is the claimed configs outside
        // the ready block, sorted by id the same way from unclaimedEnd.
        int unclaimedEnd = sortedList.size;
        for (AchieveConfig config : ItemRegistry.getAll(AchieveConfig.class).values()) {
            if (!sortedList.contains(config, true)) {
                // 插入成就（先完成再排序）
                if (sortedList.size - unclaimedEnd > 0) {
                    int index = unclaimedEnd;
                    boolean inserted = false;
                    for (; index < sortedList.size; index++) {
                        AchieveConfig cur = sortedList.get(index);
                        if (config.getId() < cur.getId()) {
                            // 插入
                            sortedList.insert(index, config);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        sortedList.add(config);
                    }

                } else {
                    sortedList.add(config);
                }
            }
        }

        Group layoutMain = contentGroup;
        // Rows are placed downward from y = 0 at negative coordinates. minY tracks the lowest row
        // bottom minus a 15 px margin so everything can be shifted up afterwards.
        float minY = 0;
        // 创建页面
        for (int i = 0; i < sortedList.size; i++) {
            AchieveConfig config = sortedList.get(i);
            Image img = FrameFactory.createFrame("dialog/common/chengjiushuju-di.png", 15, 15, 15, 15);
            img.setSize(800f, 110f);
            layoutMain.addActor(img);
            // Row i has its top at -130 * i - 15, and at 110 px tall this leaves 20 px gaps.
            // Example: i = 2 has its top at -275 and bottom at -385, so minY becomes -400.
            img.setPosition(layoutMain.getWidth() / 2f, i * (-130) - 15, Align.top);
            if (minY > img.getY() - 15f) {
                minY = img.getY() - 15f;
            }

            Image imgIcon = UiFactory.newImage("dialog/common/chengjiu-icon.png");
            layoutMain.addActor(imgIcon);
            // The icon sits at the row frame's top-left corner, 2 px in.
            imgIcon.setPosition(img.getX() + 2f, img.getY() + img.getHeight(), Align.topLeft);


            Label achName = LocalizedText.createTitle();
            achName.setText(LocalizedText.translate(config.getNameKey()));
            layoutMain.addActor(achName);
            // The name is shrunk to fit 435 px, then capped at scale 0.5, so the final scale is
            // never above 0.5. Example: a prefWidth of 1740 gives 0.25, which stays.
            if (achName.getPrefWidth() > 435f) {
                achName.setFontScale(435f / achName.getPrefWidth());
            }
            if (achName.getFontScaleX() > 0.5f) {
                achName.setFontScale(0.5f);
            }

            LocalizedText.fitLabelSize(achName);
            // The name's vertical position is measured from the icon's bottom edge, 85 px up, and
            // its left edge is 10 px right of the icon.
            achName.setPosition(imgIcon.getX() + imgIcon.getWidth() + 10f, imgIcon.getY() + 115f - 30f, Align.left);

            Label achDesc = LocalizedText.createScaledDescription(26);
            achDesc.setSize(475f, 50f);
            achDesc.setWrap(true);
            achDesc.setAlignment(Align.left);

            // For these two types the text after the first comma of param, the target, is
            // formatted into the description. Example: "2,5000" yields "5000".
            if (config.getType() == AchieveType.TotalGetCoinDiamonds || config.getType() == AchieveType.TotalUseCoinDiamonds) {
                achDesc.setText(android.support.graphics.drawable.GameUtils.Helper.format(LocalizedText.translate(config.getDescKey()),
                        new Object[]{config.getParam().substring(config.getParam().indexOf(',') + 1)}));
            } else {
                achDesc.setText(LocalizedText.translate(config.getDescKey()));
            }
            layoutMain.addActor(achDesc);
            achDesc.setPosition(imgIcon.getX() + imgIcon.getWidth() + 10f, imgIcon.getY() + 10f);


            // 布置奖励物品
            float rewardRightX = img.getX() + img.getWidth();
            // Rewards are laid out right to left. Each label's bottom-right sits 10 px left of
            // rewardRightX, its icon 3 px further left, then rewardRightX moves to the icon's left
            // edge. Experience ends up rightmost, then coins, then diamonds, which do not move the
            // marker because they come last.
            if (config.getExpReward() > 0) {
                Image expIcon = UiFactory.newImage("dialog/common/ty-jingyan.png");
                expIcon.setSize(35f, 35f);
                expIcon.setScaling(Scaling.fill);
                layoutMain.addActor(expIcon);

                Label expLabel = LocalizedText.createScaledDescription(22);
                expLabel.setText(String.valueOf(config.getExpReward()));
                LocalizedText.fitLabelSize(expLabel);
                layoutMain.addActor(expLabel);

                // The label bottom is 42 px below the row frame's top.
                expLabel.setPosition(rewardRightX - 10f, img.getY() + img.getHeight() - 42f, Align.bottomRight);
                expIcon.setPosition(expLabel.getX() - 3f, expLabel.getY(), Align.bottomRight);

                rewardRightX = expIcon.getX();
            }
            if (config.getCoinReward() > 0) {
                Image coinIcon = UiFactory.newImage("dialog/common/ty-jinbi.png");
                coinIcon.setSize(35f, 35f);
                coinIcon.setScaling(Scaling.fill);
                layoutMain.addActor(coinIcon);

                Label coinLabel = LocalizedText.createScaledDescription(22);
                coinLabel.setText(String.valueOf(config.getCoinReward()));
                LocalizedText.fitLabelSize(coinLabel);
                layoutMain.addActor(coinLabel);

                coinLabel.setPosition(rewardRightX - 10f, img.getY() + img.getHeight() - 42f, Align.bottomRight);
                coinIcon.setPosition(coinLabel.getX() - 3f, coinLabel.getY(), Align.bottomRight);
                rewardRightX = coinIcon.getX();
            }
            if (config.getDiamondReward() > 0) {
                Image diamondIcon = UiFactory.newImage("dialog/common/ty-zuanshi.png");
                diamondIcon.setSize(35f, 35f);
                diamondIcon.setScaling(Scaling.fill);
                layoutMain.addActor(diamondIcon);

                Label diamondLabel = LocalizedText.createScaledDescription(22);
                diamondLabel.setText(String.valueOf(config.getDiamondReward()));
                LocalizedText.fitLabelSize(diamondLabel);
                layoutMain.addActor(diamondLabel);

                diamondLabel.setPosition(rewardRightX - 10f, img.getY() + img.getHeight() - 42f, Align.bottomRight);
                diamondIcon.setPosition(diamondLabel.getX() - 3f, diamondLabel.getY(), Align.bottomRight);

            }


            // 领取奖励按钮（任务进度）

            if (android.support.graphics.drawable.GameUtils.Helper.isAchieveClaimed(config.getId())) {
                // 成就已领取
                ButtonActor nextBtn = new ButtonActor("dialog/common/anniu.png");
                // The button is used only as the position reference for the claimed marker; the
                // marker is what appears in the row.
                nextBtn.setPosition(img.getX() + img.getWidth() - 10f, img.getY() + 10f, Align.bottomRight);

                Image image = UiFactory.newImage("dialog/common/yilingqu.png");
                layoutMain.addActor(image);
                UiFactory.alignCenterOf(image, nextBtn);
            } else {
                // Entries are created on first use if loadAllEntries has not already made them.
                AchieveProgress entry = AchieveView.entryById.get(config.getId());
                if (entry == null) {
                    initEntry(config);
                    entry = AchieveView.entryById.get(config.getId());
                }

                if (entry.isReady()) {
                    // 领取奖励
                    ButtonActor nextBtn = new ButtonActor("dialog/common/anniu.png");
                    layoutMain.addActor(nextBtn);
                    nextBtn.setPosition(img.getX() + img.getWidth() - 10f, img.getY() + 10f, Align.bottomRight);

                    Label text = LocalizedText.createTitle();
                    text.setText(LocalizedText.translate("reward"));
                    text.setFontScale(0.4f);
                    layoutMain.addActor(text);
                    LocalizedText.fitLabelSize(text);
                    UiFactory.alignCenterOf(text, nextBtn);
                    text.moveBy(0, 2.f);

                    // Same element order that rewardListener reads back.
                    nextBtn.setUserObject(new Object[]{entry, text});
                    nextBtn.clickListener = rewardListener;
                } else {
                    // 成就进度
                    Image process = UiFactory.newImage("dialog/common/jindu-di.png");
                    layoutMain.addActor(process);
                    // The progress track sits 10 px in from the frame's right edge and 29 px above
                    // its bottom.
                    process.setPosition(img.getX() + img.getWidth() - 10f, img.getY() + 25f + 4f, Align.bottomRight);

                    HpBar processBar = new HpBar(UiFactory.getRegion("dialog/common/jindu.png"), HpBar.BarType.Horizon);
                    processBar.setTimeScale(0f);
                    // The fill ratio uses float division. Example: 30 of 120 gives 0.25.
                    processBar.animateTo((float) entry.currentValue / entry.targetValue);
                    layoutMain.addActor(processBar);
                    UiFactory.alignCenterOf(processBar, process);


                    Label text = LocalizedText.createScaledDescription(18);
                    text.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d/%d",
                            new Object[]{entry.currentValue, entry.targetValue}));
                    layoutMain.addActor(text);

                    LocalizedText.fitLabelSize(text);
                    // The count label hangs below the track, right-aligned with it and 1 px lower.
                    text.setPosition(process.getX() + process.getWidth(), process.getY() - 1f, Align.topRight);
                }
            }
        }

        // 重新布置内容
        layoutMain.setHeight(-minY);
        // Shifting every child up by -minY puts the bottom margin at y = 0 and makes the content
        // height match. Example: with three rows minY is -400, so the height is 400 and row 0's
        // top moves from -15 to 385.
        for (Actor actor : layoutMain.getChildren()) {
            actor.moveBy(0, -minY);
        }

        System.out.println("ScrollGroup.." + contentGroup.getWidth() + "/" + contentGroup.getHeight());
        // Laying out again and syncing the visual scroll makes the pane use the new content size
        // right away, without animating to it.
        scrollPane.layout();
        scrollPane.updateVisualScroll();
    }

    /**
     * 统计成就达成项数量（刷新ready逻辑）<br>
     */
    public static int countReady() {
        // Rebuilds only from entries already in entryById, so uninitialized configs are never
        // counted. loadAllEntries or a prior buildLayout must fill the map first for the count and
        // ordering to cover everything.
        readyEntries.clear();
        for (AchieveProgress entry : entryById.values()) {
            if (entry.isReady()) {
                readyEntries.add(entry);
            }
        }
        return readyEntries.size;
    }

    /**
     * Creates or reuses the entry for the config, then recomputes its target and current values
     * from param and the recorded stats.
     */
    private static void initEntry(AchieveConfig config) {
        AchieveProgress entry = entryById.get(config.getId());
        if (entry == null) {
            entry = new AchieveProgress();
            entry.id = config.getId();
            entry.config = config;
            entryById.put(config.getId(), entry);
        }

        String param = config.getParam();

        // param has the form "prefix,target". The target is parsed from after the last comma with
        // -1 as fallback, and -1 is also used when there is no comma. Example: "12,30" gives
        // target 30 and prefix "12".
        int lastIndex = param.lastIndexOf(',');
        entry.targetValue = lastIndex >= 0 ? android.support.graphics.drawable.GameUtils.Helper.parseInt(param.substring(lastIndex + 1), -1) : -1;

        switch (config.getType()) {
            // The prefix is a ShopConfig id, and current is the sum of stars over its levels,
            // first to last inclusive.
            case FullStarTimes: {
                // 等级配置ID,目标次数
                ShopConfig shopConfig = ItemRegistry.get(ShopConfig.class,
                        android.support.graphics.drawable.GameUtils.Helper.parseInt(param.substring(0, lastIndex), 0));
                int starCount = 0;
                for (int i = shopConfig.getFirstLevel(), lastLevel = shopConfig.getLastLevel(); i <= lastLevel; i++) {
                    starCount += android.support.graphics.drawable.GameUtils.Helper.getStars(i);

                }
                entry.currentValue = starCount;
                break;
            }
            // Prefix 1, 2 or 3 picks the record. Any other value leaves currentValue as it was.
            case LevelUpCounts: {
                // index[1,2,3],目标次数
                switch (android.support.graphics.drawable.GameUtils.Helper.parseInt(param.substring(0, lastIndex), 0)) {
                    case 1: {// 食物
                        entry.currentValue = (int) AchieveRecordType.LevelUpBaseFoodTimes.getRecord();
                        break;
                    }
                    case 2: {// 厨具
                        entry.currentValue = (int) AchieveRecordType.LevelUpUtensilTimes.getRecord();
                        break;
                    }
                    case 3: {// 建筑
                        entry.currentValue = (int) AchieveRecordType.LevelUpBuildTimes.getRecord();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            // The prefix is a comma list of food ids whose sell counts are summed. Example:
            // "4,7,50" gives ids 4 and 7 and target 50.
            case SellFoods: {
                // 食物ID,…,目标次数
                int[] foodIds = android.support.graphics.drawable.GameUtils.Helper.parseIntList(param.substring(0, lastIndex));
                int totalCount = 0;
                for (int id : foodIds) {
                    totalCount += AchieveRecordType.getRecordOfSellFoodCount(id);
                }
                entry.currentValue = totalCount;
                break;
            }
            // Here the whole param is the target, replacing the value parsed above.
            case TotalGamePlayTime: {
                entry.targetValue = android.support.graphics.drawable.GameUtils.Helper.parseInt(param, -1);
                entry.currentValue = (int) AchieveRecordType.GamePlayTime.getRecord();
                break;
            }
            case TotalGetCoinDiamonds: {

                // index[1,2],目标次数
                switch (android.support.graphics.drawable.GameUtils.Helper.parseInt(param.substring(0, lastIndex), 0)) {
                    case 1: {// 金币
                        entry.currentValue = (int) AchieveRecordType.GetCoin.getRecord();
                        break;
                    }
                    case 2: {// 钻石
                        entry.currentValue = (int) AchieveRecordType.GetDiamond.getRecord();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case TotalUseCoinDiamonds: {
                // index[1,2],目标次数
                switch (android.support.graphics.drawable.GameUtils.Helper.parseInt(param.substring(0, lastIndex), 0)) {
                    case 1: {// 金币
                        entry.currentValue = (int) AchieveRecordType.UseCoin.getRecord();
                        break;

                    }
                    case 2: {// 钻石
                        entry.currentValue = (int) AchieveRecordType.UseDiamond.getRecord();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            // Same as play time: the whole param is the target.
            case WatchVideos: {
                // 目标次数
                entry.targetValue = android.support.graphics.drawable.GameUtils.Helper.parseInt(param, -1);
                entry.currentValue = (int) AchieveRecordType.WatchVideoAdTimes.getRecord();
                break;
            }
        }

        // Bad values are only printed; the entry is still kept and shown.
        if (entry.targetValue < 0 || entry.currentValue < 0) {
            System.out.println("成就数据有问题! Config:[" + config + "] id["
                    + config.getId() + "] targetValue[" + entry.targetValue + "] currentValue[" + entry.currentValue + "]");
        }
    }

    /**
     * Creates or refreshes an entry for every configured achievement, so countReady then sees them
     * all.
     */
    public static void loadAllEntries() {

        for (AchieveConfig config : ItemRegistry.getAll(AchieveConfig.class).values()) {
            initEntry(config);
        }
    }

    /**
     * Closing detaches the dialog from its parent and reports success.
     */
    @Override
    public final boolean close() {
        remove();
        return true;
    }

}
