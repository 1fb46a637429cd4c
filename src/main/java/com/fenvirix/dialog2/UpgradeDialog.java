/*
 * Builds and runs the upgrade dialog for one shop, chosen by the type passed to the constructor.
 * The constructor lays out everything at once: a header with close button, title and an optional
 * timed coin reward; three tabs on the left; and two stacked pages, a level-tile grid and an
 * upgrade page with an item list beside a detail panel. Choosing a list row calls showDetail,
 * which rebuilds the detail panel. Its upgrade button goes to onUpgradeClick, which charges coins
 * and gems, raises a level or starts or finishes a timed build upgrade, then redraws the detail,
 * refreshes the upgrade marks and saves. selectedTab, selectedItem, listItems and the build totals
 * are shared state among these methods, and onShow runs scripted guide sequences for shop type 1
 * that drive the same listeners.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.BonusConfig;
import com.fenvirix.g.cm.data.config.BuildConfig;
import com.fenvirix.g.cm.data.config.FoodData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.data.config.ShopConfig;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.g.cm.data.type.PropType;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.common.ui.DialogManager;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.dialog.LevelPanel;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.core.Identifiable;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.TimeUtils;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

public class UpgradeDialog extends BaseDialog {

    /**
     * Outer frame sized 966x588 and centred on the dialog. The header, the tabs, the inner frame
     * and the reward button all compute their positions from its x and y, so it is sized and
     * centred before any of them is placed.
     */
    Image background;

    /**
     * Filled from the shop's name key by Helper.addTitle; a missing ShopConfig passes a null key
     * to LocalizedText.translate.
     */
    private Label titleLabel;

    /**
     * Holds the scrolling grid of level tiles and is shown while tab 2 is selected. upgradePage
     * holds the item list and detail panel and is shown for tabs 0 and 1. The tab listener hides
     * one and shows the other, so at most one is visible.
     */
    Group buildingPage;
    Group upgradePage;

    /**
     * Each tab stores its own index as its user object. Index 0 is placed lowest on screen and
     * lists builds, index 1 lists foods and utensils, and index 2 shows the level grid.
     */
    Image[] tabButtons = new Image[3];
    /**
     * List row background that is drawn highlighted. onItemSelected swaps drawables between this
     * and the newly chosen row and skips all work when the same row is passed again.
     */
    Image selectedItem;

    /**
     * Starts at 2, so the level grid is the page visible after construction and tab 2 is the one
     * drawn with the selected drawable.
     */
    int selectedTab = 2;

    /**
     * Shop record for type. It supplies the first and last level ids, the build, food and utensil
     * id arrays, and the id used to pick the profit column.
     */
    ShopConfig config;

    /**
     * Assigned while the upgrade page is built. Both tab 0 and refreshList clear listContent and
     * refill it, then reset the pane's scroll.
     */
    ScrollPane listPane;
    Group listContent;

    /**
     * Cleared and refilled on each showDetail call. The upgrade button group, which carries the
     * item as its user object, and its gem label live here, and the guide callbacks search its
     * children for them.
     */
    Group detailGroup;

    /**
     * Invisible zero-size actor in upgradePage coordinates marking where the item image is
     * centred. showDetail converts its x into detailGroup coordinates, addStars takes its y, and
     * the upgrade smoke is centred on it.
     */
    Actor anchor;

    /**
     * Fixed 245x55 box above the detail backdrop; showTip shrinks each item name to fit it.
     */
    Label tipLabel;
    private Image frame;

    /**
     * Show the exp gained by the next upgrade. showDetail hides both first and shows them only for
     * an unlocked item below its max level.
     */
    Image expIcon;
    Label expLabel;

    /**
     * Current reward button, or null if none has been made. coinReward is the amount its click
     * listener adds, read when tapped.
     */
    Group rewardGroup;
    int coinReward;

    ButtonActor closeButton;

    /**
     * Shop id. It selects the ShopConfig, is passed to GameData.isUnlocked in showDetail, and is
     * written to GameData.shopType when a level tile is tapped.
     */
    int type;
    /**
     * Holds the upgrade mark images, one per list row, not the row backgrounds. Each mark's user
     * object is its row background, whose user object is the item, and refreshVisibility follows
     * that chain.
     */
    private Array<Image> listItems = new Array<Image>();

    float totalTips, totalTipTimes, totalWaitTimes;


    /**
     * Builds the whole dialog in a fixed order: background, close button, reward, title, tabs and
     * their icons, inner frame, the two pages, the contents of each page, and last the build
     * totals. config must be non-null, because its level range and id arrays are used throughout
     * without checks.
     */
    public UpgradeDialog(int type) {
        this.type = type;
        config = ItemRegistry.get(ShopConfig.class, type);


        background = FrameFactory.createOuterFrame();
        background.setSize(966, 588);
        addActor(background);
        UiFactory.centerOrigin(background, this);

        closeButton = android.support.graphics.drawable.GameUtils.Helper.addCloseButton(this, background);
        // The close listener calls BaseDialog.close through the outer instance, since inside the
        // anonymous class plain this is the listener.
        closeButton.clickListener = new Listener() {
            @Override
            public void onEvent(Object sender) {
                UpgradeDialog.this.close();
            }
        };

        // Depends only on background and config, both set above. It places the reward button at
        // the top-left of the background when a reward is due.
        showProfitReward();


        // Looks the same ShopConfig up a second time, with a null guard that config itself is
        // never given.
        ShopConfig shopConfig = ItemRegistry.get(ShopConfig.class, type);
        titleLabel = android.support.graphics.drawable.GameUtils.Helper.addTitle(
                this, background, LocalizedText.translate(shopConfig == null ? null : shopConfig.getNameKey()));
        // The title is shifted 75 units right of where Helper.addTitle places it.
        titleLabel.moveBy(75, 0);


        // -- tabs --
        for (int i = 0; i < tabButtons.length; i++) {
            // Every tab starts with the unselected drawable. Only the tab matching selectedTab is
            // switched to the selected drawable at the end of this loop body.
            final Image tab = UiFactory.newImage("dialog/common/xuankuang2.png");
            // The listener reads this index back instead of using the loop's i, because i is not
            // final and cannot be captured.
            tab.setUserObject(i);
            tab.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Taking the listener actor rather than a captured reference lets the guide's
                    // tabButtons[n].fire(event) run this same code for that tab.
                    final Image tab = (Image) event.getListenerActor();
                    // Tapping the tab that is already selected does nothing, so the current list
                    // and its scroll position stay as they are.
                    if (selectedTab != (int) tab.getUserObject()) {
                        AudioManager.playAssetSound("mfx/sys_01.mp3");
                        // Deselects the old tab first: its drawable is restored and the page it
                        // showed is hidden. Switching between tabs 0 and 1 hides and reshows the
                        // same upgradePage.
                        tabButtons[selectedTab].setDrawable(UiFactory.getDrawable("dialog/common/xuankuang2.png"));
                        if (selectedTab == 2) buildingPage.setVisible(false);
                        else upgradePage.setVisible(false);

                        selectedTab = (int) tab.getUserObject();
                        tab.setDrawable(UiFactory.getDrawable("dialog/common/xuankuang1.png"));

                        // Tab 2 only needs its page shown, because the level grid is built once in
                        // the constructor. Tab 1 rebuilds the food and utensil list through
                        // refreshList, and tab 0 builds the build list inline below.
                        if (selectedTab == 2) buildingPage.setVisible(true);
                        else {
                            upgradePage.setVisible(true);
                            if (selectedTab == 1) refreshList();
                            else if (selectedTab == 0) {
                                // Mirrors refreshList for build rows. Old rows are cleared along
                                // with their marks in listItems, so stale marks never reach
                                // refreshVisibility.
                                listContent.clear();

                                Group container = listContent;
                                Image firstItem = null;


                                listItems.clear();

                                float minY = 0;
                                for (int i = 0; i < config.getBuilds().length; i++) {
                                    BuildConfig item = ItemRegistry.get(BuildConfig.class, config.getBuilds()[i]);
                                    // A build row is open under the same first-level-or-stars rule
                                    // as the levels. Its mark shows when canUpgradeBuilding holds
                                    // at this moment.
                                    boolean opened = isUnlocked(item.getUnlockLevel());
                                    Image li = addListItem(container, LocalizedText.translate(item.getNameKey()), i, 0, opened,
                                            canUpgradeBuilding(item));
                                    // The item is attached after addListItem returns.
                                    // onItemSelected and refreshVisibility read it only later,
                                    // through the row background.
                                    li.setUserObject(item);
                                    // Tracks the lowest row bottom minus a 5-unit margin. Rows are
                                    // laid out downward from y = -5, so minY is zero or negative.
                                    minY = minY > li.getY() - 5 ? li.getY() - 5 : minY;
                                    if (i == 0) firstItem = li;
                                }


                                // Turns the lowest point into the content height, raised to at
                                // least the pane height, and lifts every child by it so rows begin
                                // at the top. Example with rows 85 high: eight rows end at -720,
                                // minY is -725, and the height is 725. Three rows end at -270,
                                // minY is -275, and 275 is raised to the pane's 470.
                                minY = -minY;
                                minY = minY < listPane.getHeight() ? listPane.getHeight() : minY;
                                container.setHeight(minY);
                                for (Actor actor : container.getChildren()) {
                                    actor.moveBy(0, minY);
                                }
                                // Lays out the pane for the new content height before scrolling.
                                // setScrollY(0) is the top in a ScrollPane, and updateVisualScroll
                                // jumps there without the smooth scroll.
                                listPane.layout();
                                listPane.setScrollY(0);
                                listPane.updateVisualScroll();

                                // Selects the first build row so the detail panel shows it right
                                // after the tab switch.
                                onItemSelected.onEvent(firstItem);
                            }
                        }
                    }
                    // Returning false leaves the touch unclaimed, so this listener gets no touchUp
                    // for it.
                    return false;
                }
            });
            tabButtons[i] = tab;
            addActor(tab);
            // Tabs stack upward from the background's bottom with a 30-unit gap. With tab height
            // h, tab 0 sits at y + 50, tab 1 at y + 80 + h, and tab 2 at y + 110 + 2h.
            tab.setPosition(background.getX() + 30, background.getY() + 50 + i * (tab.getHeight() + 30));
            if (selectedTab == i) tab.setDrawable(UiFactory.getDrawable("dialog/common/xuankuang1.png"));
        }

        // Each icon is centred on its tab and shifted 10 left. disableTouch lets taps on the icon
        // reach the tab underneath.
        Image icon = UiFactory.newImage("dialog/common/chuangguan-icon.png");
        addActor(icon);
        UiFactory.alignCenterOf(icon, tabButtons[2]);
        UiFactory.disableTouch(icon);
        icon.moveBy(-10, 0);

        icon = UiFactory.newImage("dialog/common/chujushengji-icon.png");
        addActor(icon);
        UiFactory.alignCenterOf(icon, tabButtons[1]);
        UiFactory.disableTouch(icon);
        icon.moveBy(-10, 0);

        icon = UiFactory.newImage("dialog/common/dianpuzhuangxiu-icon.png");
        addActor(icon);
        UiFactory.alignCenterOf(icon, tabButtons[0]);
        UiFactory.disableTouch(icon);
        icon.moveBy(-10, 0);
        // -- /tabs --

        // -- panels --
        frame = FrameFactory.createInnerFrame();
        // Inner frame 770x480 pinned to the background's bottom-right corner, inset 25 from the
        // right and 20 from the bottom.
        frame.setSize(770, 480);
        addActor(frame);
        frame.setPosition(background.getX() + background.getWidth() - 25, background.getY() + 20, Align.bottomRight);

        // Both pages are 715x470 and centred on the same frame, so they overlap exactly and only
        // visibility decides which one is seen.
        Group[] pages = new Group[2];
        for (int i = 0; i < pages.length; i++) {
            Group page = UiFactory.newGroup();
            page.setSize(715, 470);
            UiFactory.alignCenterOf(page, frame);
            addActor(page);
            pages[i] = page;
        }

        buildingPage = pages[0];
        upgradePage = pages[1];
        // -- /panels --
        {
            // Builds the level grid: one tile per level id from the shop's first level to its
            // last, five per row, inside a scroll pane that fills the page.
            Group page = buildingPage;

            Group container = UiFactory.newGroup();
            ScrollPane scrollPane = new ScrollPane(container);
            scrollPane.setSize(page.getWidth(), page.getHeight());
            page.addActor(scrollPane);
            container.setWidth(scrollPane.getWidth());


            int sl = 1;
            int minId = config.getFirstLevel();
            int maxId = config.getLastLevel();
            // Tiles are counted from 1. For example, first level 101 and last 112 give floorCount
            // 12 and tiles 1 to 12 for levels 101 to 112.
            int floorCount = maxId - minId + 1;

            float minY = 0;
            for (int i = sl; i <= floorCount; i++) {
                int floorLevel = minId + i - 1;
                boolean locked = !isUnlocked(floorLevel);
                // A locked tile gets a different image and skips the label, stars and click
                // listener through the continue below. It still counts toward minY, so the grid
                // height covers it.
                Image floor = UiFactory.newImage(locked ? "dialog/common/weijiesuo.png" : "dialog/common/guanka-di.png");
                container.addActor(floor);
                // Top-left grid placement with a 145-unit pitch, starting 25 below the origin.
                // Tile 7, for example, goes in column (6 % 5) = 1 at x 145 and row 6 / 5 = 1 with
                // its top at -170.
                floor.setPosition((i - 1) % 5 * 145, (i - 1) / 5 * -145 - 25, Align.topLeft);

                // Keeps the lowest tile bottom, which sets the content height after the loop.
                minY = minY > floor.getY() ? floor.getY() : minY;

                if (locked) continue;

                Label floorLabel = LocalizedText.createDescription();
                floorLabel.setFontScale(0.8f);
                // The label shows the tile's position in this shop, i, not the level id.
                floorLabel.setText(String.valueOf(i));
                LocalizedText.fitLabelSize(floorLabel);
                container.addActor(floorLabel);
                floorLabel.setPosition(floor.getX() + floor.getWidth() / 2, floor.getY() + 60, Align.bottom);


                // Three stars drawn from one count: left filled above 0, middle above 1, right
                // above 2. So 1 star fills the left one only, and 3 fill all three.
                int star = android.support.graphics.drawable.GameUtils.Helper.getStars(floorLevel);
                Image mid = UiFactory.newImage(star > 1 ? "dialog/common/xingxing.png" : "dialog/common/xingxing-kong.png");
                container.addActor(mid);
                mid.setPosition(floor.getX() + floor.getWidth() / 2, floor.getY() + 10, Align.bottom);

                // The side stars sit against the middle star's left and right edges. Each is
                // scaled to 0.8 and tilted 15 degrees outward about its own centre.
                Image left = UiFactory.newImage(star > 0 ? "dialog/common/xingxing.png" : "dialog/common/xingxing-kong.png");
                container.addActor(left);
                left.setPosition(mid.getX(), mid.getY(), Align.bottomRight);
                left.setOrigin(Align.center);
                left.setScale(0.8f);
                left.setRotation(15);

                Image right = UiFactory.newImage(star > 2 ? "dialog/common/xingxing.png" : "dialog/common/xingxing-kong.png");
                container.addActor(right);
                right.setPosition(mid.getX() + mid.getWidth(), mid.getY(), Align.bottomLeft);
                right.setOrigin(Align.center);
                right.setScale(0.8f);
                right.setRotation(-15);

                // Stars and label are drawn over the tile, so star touches are disabled to keep
                // taps reaching the tile's listener.
                UiFactory.disableTouch(left);
                UiFactory.disableTouch(mid);
                UiFactory.disableTouch(right);

                // The tile carries its level id for the listener. finalSl copies the loop counter
                // because the anonymous listener can capture only final locals.
                floor.setUserObject(floorLevel);
                final int finalSl = i;
                floor.addListener(new ClickAdapter(new Listener() {
                    @Override
                    public void onEvent(Object sender) {
                        Actor actor = (Actor) sender;
                        // These static fields are written before the LevelScene is constructed and
                        // handed to ScreenManager.changeScreen.
                        GameData.levelNumber = finalSl;
                        GameData.levelId = (int) actor.getUserObject();
                        GameData.shopType = UpgradeDialog.this.type;
                        ScreenManager.changeScreen(new LevelScene());
                    }
                }));
            }

            // Converts the lowest tile bottom into a positive height plus a 25-unit margin and
            // lifts every child by it. Example with tiles 120 high: 12 tiles fill three rows, the
            // last row bottoms out at -435, and the height becomes 460.
            minY = -minY + 25;
            container.setHeight(minY);
            for (Actor actor : container.getChildren()) actor.moveBy(0, minY);

            scrollPane.layout();
            scrollPane.updateVisualScroll();
        }


        {
            // Builds the upgrade page: a 220-wide list on the left, a backdrop image with the tip,
            // anchor and exp row, and the detail group on the right.
            Group page = upgradePage;

            Group container = UiFactory.newGroup();
            ScrollPane scrollPane = new ScrollPane(container);
            scrollPane.setSize(220, page.getHeight());
            // The content width equals the pane width, so addListItem centres each row at half of
            // 220.
            container.setWidth(scrollPane.getWidth());
            page.addActor(scrollPane);

            // Kept in fields so refreshList, the tab 0 branch and the guide callbacks can rebuild
            // or scroll this list later.
            this.listContent = container;
            this.listPane = scrollPane;


            // This local frame shadows the field of the same name. It is the backdrop image beside
            // the list, vertically centred on the page, 15 to the right of the pane.
            Image frame = UiFactory.newImage("dialog/common/wujian-di.png");
            page.addActor(frame);
            frame.setPosition(this.listPane.getX() + this.listPane.getWidth() + 15, page.getHeight() / 2,
                    Align.left);

            this.tipLabel = LocalizedText.createDescription();
            tipLabel.setSize(245, 55);
            tipLabel.setAlignment(Align.center);
            page.addActor(tipLabel);
            // The tip label is pinned by its top centre, 3 units below the backdrop's top edge.
            tipLabel.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight() - 3, Align.top);


            anchor = new Actor();
            // The anchor sits at the backdrop's horizontal centre, 170 below its top, and is where
            // item images are centred.
            anchor.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight() - 170, Align.center);
            page.addActor(anchor);

            expIcon = UiFactory.newImage("dialog/common/ty-jingyan.png");
            page.addActor(expIcon);
            expIcon.setPosition(frame.getX() + 80, frame.getY() + 50, Align.center);

            // The label is measured once with a five-character placeholder; showDetail later
            // replaces only its text.
            expLabel = LocalizedText.createScaledTitle(34);
            page.addActor(expLabel);
            expLabel.setText("+9999");
            expLabel.setAlignment(Align.left);
            LocalizedText.fitLabelSize(expLabel);
            expLabel.setPosition(expIcon.getX() + expIcon.getWidth(), expIcon.getY() + expIcon.getHeight() / 2, Align.left);

            this.detailGroup = UiFactory.newGroup();
            // The detail group sits 15 right of the backdrop. Since anchor lies left of it, images
            // centred on the anchor get negative x inside this group, and scene2d groups draw such
            // children without clipping.
            detailGroup.setSize(230, 410);
            page.addActor(this.detailGroup);
            detailGroup.setPosition(frame.getX() + frame.getWidth() + 15, frame.getY() + frame.getHeight() / 2,
                    Align.left);

            // Hidden because selectedTab starts at 2, which shows the level grid.
            upgradePage.setVisible(false);
        }

        // Totals used as the 100 % mark for the build progress bars in showDetail. totalTips
        // sums the last getTips entry of each build, totalTipTimes the last getTipTimes entry, and
        // totalWaitTimes the last getWaitTimes entry. For example, last wait times of 40 and 60 give
        // 100, so a build at 30 shows a 0.3 bar.
        int[] buildings = config.getBuilds();
        totalTips = 0;
        totalTipTimes = 0;
        totalWaitTimes = 0;
        for (int i : buildings) {
            BuildConfig browse = ItemRegistry.get(BuildConfig.class, i);
            // Each array is read at its last index, so every build must have non-empty tip,
            // tip-time and wait-time arrays or this loop throws.
            totalTips += browse.getTips()[browse.getTips().length - 1];
            totalTipTimes += browse.getTipTimes()[browse.getTipTimes().length - 1];
            totalWaitTimes += browse.getWaitTimes()[browse.getWaitTimes().length - 1];
        }
    }

    /**
     * A level counts as open if it is the shop's first level, or Helper.getStars returns above 0 for it or
     * for the level before it.
     */
    private boolean isUnlocked(int level) {
        // Example with first level 101: level 101 is always open, and level 103 opens once 102 or
        // 103 has stars.
        return level == config.getFirstLevel() || android.support.graphics.drawable.GameUtils.Helper.getStars(level) > 0 ||
                android.support.graphics.drawable.GameUtils.Helper.getStars(level - 1) > 0;
    }

    /**
     * Re-evaluates every row's upgrade mark against current coins, gems and levels. It is called
     * on show, after a selection and after an upgrade, since any of these can change
     * affordability.
     */
    protected final void refreshVisibility() {
        for (int i = 0; i < this.listItems.size; i++) {
            Image answer = this.listItems.get(i);
            // Follows mark to row background to item. The row's item is set only after addListItem
            // returns, so this works only once the list is fully built.
            Identifiable item = (Identifiable) ((Actor) answer.getUserObject()).getUserObject();
            boolean show = false;
            if (item instanceof FoodData) {
                // food
                show = canUpgradeFood((FoodData) item);
            } else if (item instanceof ToolConfig) {
                // utensil
                show = canUpgradeUtensil((ToolConfig) item);
            } else if (item instanceof BuildConfig) {
                // building
                show = canUpgradeBuilding((BuildConfig) item);
            }

            // A mark shows exactly when its item can be upgraded now. For builds that covers the
            // finish-now case as well.
            if (!show) {
                answer.setVisible(false);
            } else {
                answer.setVisible(true);
            }
        }
    }

    /**
     * Adds one row: background, centred wrapped name and a hidden upgrade mark. It returns the
     * background for the caller to tag with the item. Rows are 90 apart with the top at -5 - 90 *
     * index + startY, so all y values stay negative until the caller lifts the children.
     */
    private Image addListItem(Group layer, String text, int index, float startY, boolean opened,
                              boolean updatable) {
        Image bg = UiFactory.newImage(opened ? "dialog/common/fenye1.png" : "dialog/common/fenye3.png");
        Label name = LocalizedText.createScaledDescription(28);
        name.setSize(195, 75);
        name.setAlignment(Align.center);
        // Locked rows get a grey, 40 % opaque name.
        if (!opened) name.setColor(0.5f, 0.5f, 0.5f, 0.4f);
        name.setWrap(true);
        name.setText(text);
        layer.addActor(bg);
        bg.setPosition(layer.getWidth() / 2, index * -90 - 5 + startY, Align.top);
        layer.addActor(name);
        UiFactory.alignCenterOf(name, bg);

        // The mark is pinned to the row's top-right corner, 5 units above it, and touch is
        // disabled so taps fall through to the row.
        Image mark = UiFactory.newImage("dialog/common/shengji-tubiao.png");
        layer.addActor(mark);


        UiFactory.disableTouch(mark);
        mark.setPosition(bg.getX() + bg.getWidth(),
                bg.getY() + bg.getHeight() + 5, Align.topRight);
        mark.setUserObject(bg);
        // The identity check keeps a mark from being listed twice; callers clear listItems before
        // rebuilding.
        if (!listItems.contains(mark, true)) listItems.add(mark);
        mark.setVisible(false);


        // Locked rows get a lock icon and no click listener, so they cannot be selected by touch.
        // Open rows show the mark only when updatable.
        if (!opened) {
            Image lock = UiFactory.newImage("dialog/common/suo.png");
            layer.addActor(lock);
            lock.setPosition(bg.getX() + bg.getWidth(), bg.getY(), Align.bottomRight);
        } else {
            if (updatable) mark.setVisible(true);
            // select item on touch
            bg.addListener(new ClickAdapter(onItemSelected));
        }

        return bg;
    }

    /**
     * Rebuilds the list with foods first and utensils under them. Marks are recomputed, the scroll
     * is reset to the top and the first food row is selected.
     */
    protected final void refreshList() {
        listContent.clear();


        Group container = listContent;
        Image firstItem = null;


        listItems.clear();

        float minY = 0;
        for (int i = 0; i < config.getFoods().length; i++) {
            // Each food's open state and mark come from its unlock level and canUpgradeFood at
            // this moment.
            FoodData item = ItemRegistry.get(FoodData.class, config.getFoods()[i]);
            boolean opened = isUnlocked(item.getUnlockLevel());
            Image li = addListItem(container, LocalizedText.translate(item.getNameKey()), i, 0, opened,
                    canUpgradeFood(item));
            li.setUserObject(item);
            minY = minY > li.getY() - 5 ? li.getY() - 5 : minY;
            if (i == 0) firstItem = li;
        }

        // utensils are placed below the foods
        float startY = minY;
        // The utensil index restarts at 0 but is offset by startY. Example: if foods ended with
        // minY at -365, utensil 0 has its top at -5 - 365 = -370.
        for (int i = 0; i < config.getUtensils().length; i++) {
            ToolConfig it = ItemRegistry.get(ToolConfig.class, config.getUtensils()[i]);
            boolean open = isUnlocked(it.getUnlockLevel());
            Image li = addListItem(container, LocalizedText.translate(it.getNameKey()), i, startY, open,
                    canUpgradeUtensil(it));
            li.setUserObject(it);
            // firstItem is taken only from foods, so the initial selection is always the first
            // food row.
            minY = minY > li.getY() - 5 ? li.getY() - 5 : minY;
        }

        // Same normalisation as the build list: the height is at least the pane height, and all
        // children are lifted so rows start at the top.
        minY = -minY;
        minY = minY < listPane.getHeight() ? listPane.getHeight() : minY;
        container.setHeight(minY);
        for (Actor actor : container.getChildren()) {
            actor.moveBy(0, minY);
        }
        listPane.layout();
        listPane.setScrollY(0);
        listPane.updateVisualScroll();

        onItemSelected.onEvent(firstItem);
    }

    /**
     * The level < max check comes first, so the cost arrays are never indexed past the last level.
     * Helper.getCoins() must reach the coin cost and Helper.getDiamonds() the gem cost.
     */
    private boolean canUpgradeUtensil(ToolConfig item) {
        // Levels are read from GameData.utensilLevels, which onUpgradeClick updates after each
        // utensil upgrade. Example: level 2 of max 5 needs at least upgradeCoins[2] coins and
        // upgradeGems[2] gems.
        int level = GameData.utensilLevels.get(item.getId());
        return level < item.getMaxLevel() && isUnlocked(item.getUnlockLevel()) &&
                android.support.graphics.drawable.GameUtils.Helper.getCoins() >= item.getUpgradeCoins()[level] &&
                android.support.graphics.drawable.GameUtils.Helper.getDiamonds() >= item.getUpgradeGems()[level];
    }

    /**
     * Same rule as utensils, with the level read from GameData.foodLevels. showDetail copies
     * Helper.getFoodLevel into that map whenever a food is shown.
     */
    private boolean canUpgradeFood(FoodData item) {
        int level = GameData.foodLevels.get(item.getId());
        return level < item.getMaxLevel() && isUnlocked(item.getUnlockLevel()) &&
                android.support.graphics.drawable.GameUtils.Helper.getCoins() >= item.getUpgradeCoins()[level] &&
                android.support.graphics.drawable.GameUtils.Helper.getDiamonds() >= item.getUpgradeGems()[level];
    }

    /**
     * Build rows have no unlock check here. While Helper.getBuildEndTime returns an end time for the build, only
     * the finish-now gem cost is compared.
     */
    private static boolean canUpgradeBuilding(BuildConfig item) {
        // Past the max level nothing can be bought. Example: max level 3 and level 3 give false
        // before any array is indexed.
        int level = GameData.buildLevels.get(item.getId());
        if (level >= item.getMaxLevel()) return false;

        // A non-null end time means an upgrade is running. The check then compares gems with
        // finishGems[level]; onUpgradeClick charges a gem amount computed from the remaining time
        // instead.
        Long time = android.support.graphics.drawable.GameUtils.Helper.getBuildEndTime(item.getId());
        if (time == null) {
            return android.support.graphics.drawable.GameUtils.Helper.getCoins() >= item.getUpgradeCoins()[level] &&
                    android.support.graphics.drawable.GameUtils.Helper.getDiamonds() >= item.getUpgradeGems()[level];
        } else {
            return android.support.graphics.drawable.GameUtils.Helper.getDiamonds() >= item.getFinishGems()[level];
        }
    }

    /**
     * Fits the text into the fixed 245-wide label, then caps the scale at 0.8. Example: a
     * preferred width of 490 gives scale 0.5; a width of 200 stays at 1 and is capped to 0.8.
     */
    private void showTip(String text) {
        tipLabel.setFontScale(1);
        tipLabel.setText(text);
        if (tipLabel.getPrefWidth() > tipLabel.getWidth()) {
            tipLabel.setFontScale(tipLabel.getWidth() / tipLabel.getPrefWidth());
        }
        if (tipLabel.getFontScaleX() > 0.8f) tipLabel.setFontScale(0.8f);
    }

    /**
     * Draws one star per level from 0 to the max, filling each index up to levelTo. Example: max
     * level 2 gives 3 stars across 70 units, spaced 35 apart; at level 1 the first two are filled.
     */
    private void addStars(int count, int levelTo, Actor parent) {
        int max = count + 1;

        // Three stars span 70 units and any other count spans 100. A single star, from max level
        // 0, gets a spacing of 50 to avoid dividing by zero.
        float width = max == 3 ? 70 : 100;
        float startX = parent.getX() + parent.getWidth() / 2 - width / 2;
        float spaceX = max > 1 ? width / (max - 1) : 50;
        // Stars sit 143 below the anchor's y. The x range is centred on the parent image's x and
        // width.
        float y = anchor.getY() - 150 + 7;

        for (int i = 0; i < max; i++) {
            Image star;

            if (i <= levelTo) star = UiFactory.newImage("dialog/common/xingxing2.png");
            else star = UiFactory.newImage("dialog/common/xingxing2-kong.png");
            detailGroup.addActor(star);
            star.setPosition(startX + i * spaceX, y, Align.bottom);
        }
    }

    /**
     * Builds the upgrade button in detailGroup: background, label, then a coin row and a gem row
     * for whichever costs are above zero. Its user object is the item, and a tap goes to
     * onUpgradeClick.
     */
    private Group createUpgradeButton(Identifiable item, int coin, int gem) {
        final Group group = UiFactory.newGroup();
        detailGroup.addActor(group);

        Image bg = UiFactory.newImage("dialog/common/shengji-anniu.png");
        group.addActor(bg);
        group.setSize(bg.getWidth(), bg.getHeight());
        group.setPosition(detailGroup.getWidth() / 2, 0, Align.bottom);

        Label text = LocalizedText.createScaledTitle(28);
        // A build with a running end time gets the finish label at a 0.35 scale instead of the
        // upgrade label.
        if (item instanceof BuildConfig && android.support.graphics.drawable.GameUtils.Helper.getBuildEndTime(item.getId()) != null) {
            text.setText(LocalizedText.translate("finishUpgrade"));
            text.setFontScale(0.35f);
        } else {
            text.setText(LocalizedText.translate("upgrade"));
        }
        group.addActor(text);
        LocalizedText.fitLabelSize(text);
        text.setPosition(bg.getX() + bg.getWidth() / 2, bg.getY() + 15, Align.bottom);

        // Splits the space above the label into rows. Example: background 140 high and label 40
        // give base 20 when both costs show, so the coin row is centred at 110 and the gem row at
        // 70; with only one cost base is 40 and its row sits at 90.
        float base;
        if (coin > 0 && gem > 0)
            base = (bg.getHeight() - text.getHeight() - 20) / 4;
        else
            base = (bg.getHeight() - text.getHeight() - 20) / 2;
        float sy = 0;
        if (coin > 0) {
            Image ci = UiFactory.newImage("dialog/common/ty-jinbi.png");
            ci.setSize(35, 35);
            ci.setScaling(Scaling.fill);
            group.addActor(ci);
            Label coinText = LocalizedText.createScaledTitle(28);
            group.addActor(coinText);
            coinText.setText(String.valueOf(coin));
            LocalizedText.fitLabelSize(coinText);
            float width = ci.getWidth() + coinText.getWidth() + 5;
            ci.setPosition(group.getWidth() / 2 - width / 2, group.getHeight() - base - 10, Align.left);
            coinText.setPosition(ci.getX() + ci.getWidth() + 5, ci.getY() + ci.getHeight() / 2, Align.left);
            // sy pushes the gem row down by two bases when a coin row is drawn above it.
            sy = base * 2;
        }

        if (gem > 0) {
            Image ci = UiFactory.newImage("dialog/common/ty-zuanshi.png");
            ci.setSize(35, 35);
            ci.setScaling(Scaling.fill);
            group.addActor(ci);
            Label gemText = LocalizedText.createScaledTitle(28);
            group.addActor(gemText);
            // Naming the gem label lets showDetail find it with findActor and update the
            // finish-now cost every second.
            gemText.setName("dialog/common/ty-zuanshi.png");
            gemText.setText(String.valueOf(gem));
            LocalizedText.fitLabelSize(gemText);
            float width = ci.getWidth() + gemText.getWidth() + 15;
            ci.setPosition(group.getWidth() / 2 - width / 2, group.getHeight() - base - 10 - sy, Align.left);
            gemText.setPosition(ci.getX() + ci.getWidth() + 15, ci.getY() + ci.getHeight() / 2, Align.left);
        }

        // The item is set as the user object so onUpgradeClick and the guide callbacks can find
        // and act on this button.
        group.setUserObject(item);
        group.addListener(new ClickAdapter(onUpgradeClick));
        return group;
    }

    /**
     * Highlights the chosen row, unhighlights the previous one, then refills the detail panel and
     * marks for the row's item. The sender must be a row background Image whose user object is an
     * Identifiable.
     */
    Listener<Actor> onItemSelected = new Listener<Actor>() {
        @Override
        public void onEvent(Actor sender) {
            final Actor btn = sender;
            if (selectedItem != btn) {

                if (selectedItem != null) selectedItem.setDrawable(UiFactory.getDrawable("dialog/common/fenye1.png"));
                selectedItem = (Image) btn;
                selectedItem.setDrawable(UiFactory.getDrawable("dialog/common/fenye2.png"));


                // showDetail runs before refreshVisibility. It copies the shown food's level into
                // GameData.foodLevels, which the mark checks then read.
                Identifiable item = (Identifiable) btn.getUserObject();
                showDetail(item);

                refreshVisibility();
            }
        }
    };

    /**
     * Performs an upgrade from the button's item. Levels come from Helper.getFoodLevel, Helper.getToolLevel and Helper.getBuildLevel, not the
     * GameData maps, and costs come from the arrays at the current level. A build with a pending
     * end time is finished for gems instead.
     */
    Listener<Actor> onUpgradeClick = new Listener<Actor>() {
        @Override
        public void onEvent(Actor sender) {
            Identifiable entry = (Identifiable) sender.getUserObject();


            // All values start at zero, so at max level nothing is charged and the block at the
            // level check is skipped.
            int level = 0;
            int maxLevel = 0;
            int requireCoin = 0;
            int requireGem = 0;
            int requireLevelUpExpValue = 0;
            if (entry instanceof FoodData) {
                FoodData item = (FoodData) entry;
                level = android.support.graphics.drawable.GameUtils.Helper.getFoodLevel(item.getId());
                maxLevel = item.getMaxLevel();
                if (level < maxLevel) {
                    requireCoin = item.getUpgradeCoins()[level];
                    requireGem = item.getUpgradeGems()[level];
                    requireLevelUpExpValue = item.getUpgradeExp()[level];
                }
            } else if (entry instanceof ToolConfig) {
                ToolConfig item = (ToolConfig) entry;
                level = android.support.graphics.drawable.GameUtils.Helper.getToolLevel(item.getId());
                maxLevel = item.getMaxLevel();

                if (level < maxLevel) {
                    requireCoin = item.getUpgradeCoins()[level];
                    requireGem = item.getUpgradeGems()[level];
                    requireLevelUpExpValue = item.getUpgradeExp()[level];
                }
            } else if (entry instanceof BuildConfig) {
                BuildConfig item = (BuildConfig) entry;
                level = android.support.graphics.drawable.GameUtils.Helper.getBuildLevel(item.getId());
                maxLevel = item.getMaxLevel();
                Long time = android.support.graphics.drawable.GameUtils.Helper.getBuildEndTime(item.getId());
                // Starting a timed build gives no exp here; the exp is granted when the build is
                // finished, either here or when showDetail's countdown reaches zero.
                if (time == null) {
                    requireCoin = item.getUpgradeCoins()[level];
                    requireGem = item.getUpgradeGems()[level];
                } else {
                    requireCoin = 0;
                    // Charges the running upgrade's remaining time in gems. Milliseconds are
                    // converted to whole seconds, then divided by 15 with integer division, plus
                    // 1. For example, 100,500 ms left gives 100 / 15 = 6, plus 1 = 7 gems. The
                    // coin cost is zero in this branch. Like the button's label, it is never below 1.
                    requireGem = Math.max(1, (int) ((time - System.currentTimeMillis()) / 1000 / 15 + 1));
                    // Finishing early grants the exp for the current level, the same index
                    // showDetail's countdown uses.
                    requireLevelUpExpValue = item.getUpgradeExp()[level];
                }
            }

            // Coins are checked before gems. A shortfall opens the matching shop dialog and
            // charges nothing.
            if (level < maxLevel) {
                if (android.support.graphics.drawable.GameUtils.Helper.getCoins() < requireCoin) {
                    CoinShopDialog.showShop();
                } else if (android.support.graphics.drawable.GameUtils.Helper.getDiamonds() < requireGem) {
                    DiamondShopDialog.showShop();
                } else {
                    // -- upgrade --
                    android.support.graphics.drawable.GameUtils.Helper.useCoins(requireCoin);
                    // Both currencies are deducted before any level change; for a finish-now build
                    // the coin cost is 0.
                    android.support.graphics.drawable.GameUtils.Helper.useDiamonds(requireGem);
                    LevelPanel.addExp(requireLevelUpExpValue);

                    //level up
                    ++level;
                    // Helper and the GameData map are updated together, so canUpgradeFood sees the
                    // new level on the next refreshVisibility.
                    if (entry instanceof FoodData) {
                        android.support.graphics.drawable.GameUtils.Helper.setFoodLevel(entry.getId(), level);
                        GameData.foodLevels.put(entry.getId(), level);
                        AchieveRecordType.LevelUpBaseFoodTimes.record(1);
                        AudioManager.playAssetSound("mfx/sys_14.mp3");
                    } else if (entry instanceof ToolConfig) {
                        android.support.graphics.drawable.GameUtils.Helper.setToolLevel(entry.getId(), level);
                        GameData.utensilLevels.put(entry.getId(), level);
                        AchieveRecordType.LevelUpUtensilTimes.record(1);
                        AudioManager.playAssetSound("mfx/sys_14.mp3");
                    } else if (entry instanceof BuildConfig) {
                        // The end time is read again here. If it is set, the upgrade is finished
                        // at once; otherwise a new timed upgrade is started.
                        BuildConfig item = (BuildConfig) entry;
                        Long time = android.support.graphics.drawable.GameUtils.Helper.getBuildEndTime(item.getId());
                        if (time != null) {
                            AudioManager.playAssetSound("mfx/sys_14.mp3");
                            GameData.finishBuildUpgrade(item.getId());
                            AchieveRecordType.LevelUpBuildTimes.record(1);
                        } else {
                            final int buildId = item.getId();
                            final int[] times = item.getUpgradeDurations();
                            // level has already been incremented, so level - 1 is the level before
                            // the upgrade. Example: from level 0, durations[0] = 60 gives an end
                            // time of now plus 60,000 ms. No level is written in this branch.
                            android.support.graphics.drawable.GameUtils.Helper.setBuildEndTime(buildId, times[level - 1] * 1000 + System.currentTimeMillis());
                            AudioManager.playAssetSound("mfx/sys_15.mp3");
                        }
                    }

                    // A non-looping smoke animation scaled 5x about its centre removes itself when
                    // done. The anchor is in upgradePage coordinates, so the page offset, less 15
                    // in x, moves it into dialog coordinates.
                    FrameAnimation smoke = UiFactory.newAnimationRow("dialog/common/shengji-yanwu.png", 7, 6, 0.1f);
                    smoke.setLoop(false);
                    smoke.setRemoveOnFinish(true);
                    smoke.setOrigin(Align.center);
                    smoke.setScale(5);
                    addActor(smoke);
                    UiFactory.alignCenterOf(smoke, anchor);
                    smoke.moveBy(upgradePage.getX() - 15, upgradePage.getY());

                    // Thirty sparkles are spread up to 50 units beyond the smoke's bounds, each
                    // with a random size from 2 to the texture width and a random rotation.
                    for (int i = 0; i < 30; i++) {
                        Image star = UiFactory.newImage("dialog/common/shengji-xingxing.png");
                        addActor(star);

                        star.setPosition(RandomUtil.nextFloat(smoke.getX() - 50, smoke.getX() + smoke.getWidth() + 50),
                                RandomUtil.nextFloat(smoke.getY() - 50, smoke.getY() + smoke.getHeight() + 50), Align.center);
                        float starSize = RandomUtil.nextFloat(2, star.getWidth());
                        star.setScaling(Scaling.fit);
                        star.setSize(starSize, starSize);
                        star.setOrigin(Align.center);
                        star.setScale(0);
                        star.setRotation(RandomUtil.nextFloat(0, 360));
                        // After a random 0.1 to 1 s delay, each sparkle pops from scale 0 through
                        // two squash steps, shrinks back to 0 over 0.55 s in all, and removes
                        // itself.
                        star.addAction(Actions.sequence(
                                Actions.delay(RandomUtil.nextFloat(0.1f, 1)),
                                Actions.scaleTo(1.05f, 1, 0.15f),
                                Actions.scaleTo(1, 1.1f, 0.15f),
                                Actions.scaleTo(1, 1, 0.1f),
                                Actions.scaleTo(0, 0, 0.15f),
                                Actions.removeActor()
                        ));

                    }
                    // The detail is redrawn for the new level, the marks are rechecked for the
                    // reduced coins and gems, achievements are flagged dirty and progress is
                    // saved.
                    showDetail(entry);
                    refreshVisibility();

                    GameData.achievementsDirty = true;
                    SaveManager.save();
                }
            }
        }
    };

    /**
     * Draws a labelled row with the current value left of a rotated arrow and the next value right
     * of it in green. It returns the y just below the row, which the caller passes in as the next
     * startY.
     */
    private float addDetailRow(Group group, String name, String icon, String value0, String value1, float startY) {
        Label temp = LocalizedText.createScaledDescription(24);
        temp.setText(name);
        group.addActor(temp);
        LocalizedText.fitLabelSize(temp);
        // The name is shrunk to maxLabelWidth and then capped at 0.48. Example: a label measured
        // 280 wide gets scale 140 / 280 = 0.5, which the cap lowers to 0.48.
        if (temp.getWidth() > maxLabelWidth) {
            temp.setFontScale(maxLabelWidth / temp.getWidth());
            LocalizedText.fitLabelSize(temp);
        }
        if (temp.getFontScaleX() > 0.48f) {
            temp.setFontScale(0.48f);
            LocalizedText.fitLabelSize(temp);
        }
        temp.setPosition(0, startY, Align.topLeft);

        Image barBg = UiFactory.newImage("dialog/common/shengji-kuang.png");
        group.addActor(barBg);
        // The label's top-left is at startY, so the bar's top lines up with the label's bottom and
        // the bar sits just under it. The label is then moved to the bar's left edge.
        barBg.setPosition(group.getWidth() / 2, temp.getY(), Align.top);
        temp.setX(barBg.getX());

        if (icon != null) {
            Image iconImage = UiFactory.newImage(icon);
            group.addActor(iconImage);
            iconImage.setPosition(barBg.getX(), barBg.getY() + barBg.getHeight() / 2, Align.center);
        }

        Image tubiao = UiFactory.newImage("dialog/common/shengji-tubiao.png");
        tubiao.setSize(30, 30);
        tubiao.setScaling(Scaling.fit);
        tubiao.setOrigin(Align.center);
        group.addActor(tubiao);
        UiFactory.alignCenterOf(tubiao, barBg);
        // The mark image is turned -90 degrees about its centre and used as the arrow between the
        // two values.
        tubiao.setRotation(-90);

        // start value
        temp = LocalizedText.createScaledDescription(24);
        temp.setText(value0);
        LocalizedText.fitLabelSize(temp);
        group.addActor(temp);
        temp.setPosition(tubiao.getX() - 10, barBg.getY() + barBg.getHeight() / 2, Align.right);

        // end value
        temp = LocalizedText.createScaledDescription(24);
        temp.setText(value1);
        LocalizedText.fitLabelSize(temp);
        group.addActor(temp);
        temp.setPosition(tubiao.getX() + tubiao.getWidth() + 5, barBg.getY() + barBg.getHeight() / 2, Align.left);
        temp.setColor(Color.GREEN);


        // The 5-unit gap keeps the next row from touching this bar.
        return barBg.getY() - 5;
    }

    /**
     * Same layout as addDetailRow, but with a single value centred in the bar. It is used where no
     * next level exists.
     */
    final float addSimpleRow(Group group, String name, String icon, String value, float startY) {
        Label temp = LocalizedText.createScaledDescription(24);
        temp.setText(name);
        group.addActor(temp);
        LocalizedText.fitLabelSize(temp);
        if (temp.getWidth() > maxLabelWidth) {
            temp.setFontScale(maxLabelWidth / temp.getWidth());
            LocalizedText.fitLabelSize(temp);
        }
        if (temp.getFontScaleX() > 0.48f) {
            temp.setFontScale(0.48f);
            LocalizedText.fitLabelSize(temp);
        }
        temp.setPosition(0, startY, Align.topLeft);

        Image barBg = UiFactory.newImage("dialog/common/shengji-kuang.png");
        group.addActor(barBg);
        barBg.setPosition(group.getWidth() / 2, temp.getY(), Align.top);
        temp.setX(barBg.getX());

        if (icon != null) {
            Image iconImage = UiFactory.newImage(icon);
            group.addActor(iconImage);
            iconImage.setPosition(barBg.getX(), barBg.getY() + barBg.getHeight() / 2, Align.center);
        }

        temp = LocalizedText.createScaledDescription(24);
        temp.setText(value);
        LocalizedText.fitLabelSize(temp);
        group.addActor(temp);
        UiFactory.alignCenterOf(temp, barBg);
        return barBg.getY() - 5;
    }

    /**
     * Same label sizing as the other rows, with two HpBars stacked in the same frame. The second
     * bar is drawn on top of the first, so when showDetail passes the next-level ratio first and
     * the current ratio second, the part of the first bar left uncovered shows the gain.
     */
    private float addProgressRow(Group group, String name, String icon, float startY, float value0, float value1) {
        Label temp = LocalizedText.createScaledDescription(24);
        temp.setText(name);
        group.addActor(temp);
        LocalizedText.fitLabelSize(temp);
        if (temp.getWidth() > maxLabelWidth) {
            temp.setFontScale(maxLabelWidth / temp.getWidth());
            LocalizedText.fitLabelSize(temp);
        }
        if (temp.getFontScaleX() > 0.48f) {
            temp.setFontScale(0.48f);
            LocalizedText.fitLabelSize(temp);
        }
        temp.setPosition(0, startY, Align.topLeft);

        Image barBg = UiFactory.newImage("dialog/common/ZS-jindutiao-di.png");
        group.addActor(barBg);
        barBg.setPosition(group.getWidth() / 2, temp.getY(), Align.top);
        temp.setX(barBg.getX());

        HpBar bar = new HpBar(UiFactory.getRegion("dialog/common/ZS-jindutiao-huang.png"),
                HpBar.BarType.Horizon);
        group.addActor(bar);
        UiFactory.alignCenterOf(bar, barBg);
        bar.setValue(value0, true);

        HpBar bar0 = new HpBar(UiFactory.getRegion("dialog/common/ZS-jindutiao-lv.png"),
                HpBar.BarType.Horizon);
        group.addActor(bar0);
        UiFactory.alignCenterOf(bar0, barBg);
        bar0.setValue(value1, true);

        Image iconImage = UiFactory.newImage(icon);
        group.addActor(iconImage);
        iconImage.setPosition(barBg.getX(), barBg.getY() + barBg.getHeight() / 2, Align.center);

        // Only the wait-time icon is shrunk to 0.8 about its centre.
        if ("dialog/common/shengyushijian.png".equals(icon)) {
            iconImage.setOrigin(Align.center);
            iconImage.setScale(0.8f);
        }

        // The name label is raised above both bars so they do not cover it.
        temp.setZIndex(bar0.getZIndex() + 3);
        return barBg.getY() - 5;
    }

    /**
     * Clears the detail panel and exp row, then draws the item picture, stars, stat rows and
     * upgrade button for the entry's current level. Foods, utensils and builds each get their own
     * layout; any other type leaves the panel empty.
     */
    private void showDetail(Identifiable entry) {
        detailGroup.clear();
        expLabel.setVisible(false);
        expIcon.setVisible(false);
        tipLabel.setText("");

        if (entry instanceof FoodData) {
            FoodData item = (FoodData) entry;

            // Items locked for this shop leave the panel empty, with the tip text cleared above.
            if (!GameData.isUnlocked(type, item.getUnlockLevel())) return;
            showTip(LocalizedText.translate(item.getNameKey()));

            int level = android.support.graphics.drawable.GameUtils.Helper.getFoodLevel(item.getId());
            // Copies the level from Helper into GameData.foodLevels so canUpgradeFood reads the
            // same value.
            GameData.foodLevels.put(item.getId(), level);
            Image bg = UiFactory.newImage("dialog/common/tuopan-tongyong.png");
            detailGroup.addActor(bg);
            Image image = android.support.graphics.drawable.GameUtils.Helper.foodImage(item.getId(), level);
            detailGroup.addActor(image);
            image.setPosition(anchor.getX() - detailGroup.getX(), detailGroup.getHeight() / 2, Align.center);

            UiFactory.alignCenterOf(bg, image);
            bg.moveBy(0, -10);
            // The tray image is placed differently for these item ids: centred 5 above the image
            // bottom for three of them, and 10 lower still for one.
            if (item.getId() == 1 || item.getId() == 18 || item.getId() == 17) {
                bg.setPosition(image.getX() + image.getWidth() / 2, image.getY() + 5, Align.center);
            } else if (item.getId() == 2) {
                bg.moveBy(0, -10);
            }

            addStars(item.getMaxLevel(), level, image);

            expLabel.setVisible(true);
            expIcon.setVisible(true);
            // At max level the exp row is hidden and only the current value is shown, with no
            // upgrade button.
            if (level >= item.getMaxLevel()) {
                expLabel.setVisible(false);
                expIcon.setVisible(false);

                // The value shown under the price label is getFoodIds()[level].
                int value = item.getFoodIds()[level];
                addSimpleRow(detailGroup, LocalizedText.translate("price"), "dialog/common/ty-jinbi.png",
                        String.valueOf(value), detailGroup.getHeight());
            } else {
                int exp = item.getUpgradeExp()[level];
                expLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("+%d", new Object[]{exp}));

                int price = item.getFoodIds()[level];
                // Reading level + 1 needs arrays with at least max level + 1 entries, which the
                // max-level branch above avoids.
                int nextPrice = item.getFoodIds()[level + 1];
                addDetailRow(detailGroup, LocalizedText.translate("price"), null,
                        String.valueOf(price), String.valueOf(nextPrice), detailGroup.getHeight());

                createUpgradeButton(item, item.getUpgradeCoins()[level], item.getUpgradeGems()[level]);
            }
        } else if (entry instanceof ToolConfig) {
            ToolConfig item = (ToolConfig) entry;

            if (!GameData.isUnlocked(type, item.getUnlockLevel())) return;
            showTip(LocalizedText.translate(item.getNameKey()));

            int level = android.support.graphics.drawable.GameUtils.Helper.getToolLevel(item.getId());
            Actor image = android.support.graphics.drawable.GameUtils.Helper.toolImage(item.getId(), level);
            detailGroup.addActor(image);
            image.setPosition(anchor.getX() - detailGroup.getX(), detailGroup.getHeight() / 2, Align.center);
            // Images wider than 225 are scaled down about their centre. A Group only draws its
            // scale when transform is on, so it is switched on first.
            if (image.getWidth() > 225) {
                image.setOrigin(Align.center);
                if (image instanceof Group) {
                    ((Group) image).setTransform(true);
                }
                image.setScale(225 / image.getWidth());
            }
            addStars(item.getMaxLevel(), level, image);

            expLabel.setVisible(true);
            expIcon.setVisible(true);
            if (level >= item.getMaxLevel()) {
                expLabel.setVisible(false);
                expIcon.setVisible(false);

                // At max level the count and cooking-time rows show single values through
                // addSimpleRow, chained by the returned y.
                int batch = item.getCounts()[level];
                int interval = item.getCookingTimes()[level];
                float y = addSimpleRow(detailGroup, LocalizedText.translate("count"), null,
                        String.valueOf(batch), detailGroup.getHeight());
                addSimpleRow(detailGroup, LocalizedText.translate("cookingTime"), "dialog/common/shengji-shijian.png",
                        android.support.graphics.drawable.GameUtils.Helper.format("%ds", new Object[]{interval}), y);
            } else {
                int exp = item.getUpgradeExp()[level];
                expLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("+%d", new Object[]{exp}));

                int batch = item.getCounts()[level];
                int nextBatch = item.getCounts()[level + 1];
                int interval = item.getCookingTimes()[level];
                int nextInterval = item.getCookingTimes()[level + 1];

                float y = addDetailRow(detailGroup, LocalizedText.translate("count"), null,
                        String.valueOf(batch), String.valueOf(nextBatch), detailGroup.getHeight());
                addDetailRow(detailGroup, LocalizedText.translate("cookingTime"), "dialog/common/shengji-shijian.png",
                        android.support.graphics.drawable.GameUtils.Helper.format("%ds", new Object[]{interval}),
                        android.support.graphics.drawable.GameUtils.Helper.format("%ds", new Object[]{nextInterval}), y);
                createUpgradeButton(item, item.getUpgradeCoins()[level], item.getUpgradeGems()[level]);
            }
        } else if (entry instanceof BuildConfig) {
            BuildConfig item = (BuildConfig) entry;

            if (!GameData.isUnlocked(type, item.getUnlockLevel())) return;
            showTip(LocalizedText.translate(item.getNameKey()));

            int level = android.support.graphics.drawable.GameUtils.Helper.getBuildLevel(item.getId());
            Image image = android.support.graphics.drawable.GameUtils.Helper.buildImage(item.getId(), level);
            detailGroup.addActor(image);
            image.setPosition(anchor.getX() - detailGroup.getX(), detailGroup.getHeight() / 2 + 15, Align.center);

            addStars(item.getMaxLevel(), level, image);

            expLabel.setVisible(true);
            expIcon.setVisible(true);
            if (level >= item.getMaxLevel()) {
                expLabel.setVisible(false);
                expIcon.setVisible(false);

                // Ratios are fractions of the shop-wide totals, guarded against zero totals. At
                // max level the same ratio is passed for both bars, so no gain shows.
                float waitTime = item.getWaitTimes()[level];
                int tipCount = item.getTips()[level];
                float tipTime = item.getTipTimes()[level];

                float waitTimeRatio = totalWaitTimes == 0 ? 0 : waitTime / totalWaitTimes;
                float tipRatio = totalTips == 0 ? 0 : tipCount / totalTips;
                float tipTimeRatio = totalTipTimes == 0 ? 0 : tipTime / totalTipTimes;

                float temp = addProgressRow(detailGroup, LocalizedText.translate("waitTime"), "dialog/common/shengyushijian.png",
                        detailGroup.getHeight(), waitTimeRatio, waitTimeRatio);
                temp = addProgressRow(detailGroup, LocalizedText.translate("tips"), "dialog/common/shengji-jinbi.png",
                        temp, tipRatio, tipRatio);
                temp = addProgressRow(detailGroup, LocalizedText.translate("tipsTime"), "dialog/common/shengji-shijian.png",
                        temp, tipTimeRatio, tipTimeRatio);
            } else {
                int exp = item.getUpgradeExp()[level];
                expLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("+%d", new Object[]{exp}));

                float waitTime = item.getWaitTimes()[level];
                float nextWaitTime = item.getWaitTimes()[level + 1];
                int tipCount = item.getTips()[level];
                int nextTipCount = item.getTips()[level + 1];

                float tipTime = item.getTipTimes()[level];
                float nextTipTime = item.getTipTimes()[level + 1];

                // next level
                float waitTimeRatio = totalWaitTimes == 0 ? 0 : nextWaitTime / totalWaitTimes;
                float tipRatio = totalTips == 0 ? 0 : nextTipCount / totalTips;
                float tipTimeRatio = totalTipTimes == 0 ? 0 : nextTipTime / totalTipTimes;

                // current level
                float currentWaitTimeRatio = totalWaitTimes == 0 ? 0 : waitTime / totalWaitTimes;
                float currentTipRatio = totalTips == 0 ? 0 : tipCount / totalTips;
                float currentTipTimeRatio = totalTipTimes == 0 ? 0 : tipTime / totalTipTimes;

                float temp = addProgressRow(detailGroup, LocalizedText.translate("waitTime"), "dialog/common/shengyushijian.png",
                        detailGroup.getHeight(), waitTimeRatio, currentWaitTimeRatio);
                temp = addProgressRow(detailGroup, LocalizedText.translate("tips"), "dialog/common/shengji-jinbi.png",
                        temp, tipRatio, currentTipRatio);
                temp = addProgressRow(detailGroup, LocalizedText.translate("tipsTime"), "dialog/common/shengji-shijian.png",
                        temp, tipTimeRatio, currentTipTimeRatio);

                // A running upgrade shows the remaining time; otherwise it shows the duration the
                // next upgrade will take.
                Long time = android.support.graphics.drawable.GameUtils.Helper.getBuildEndTime(item.getId());
                boolean hasTag = time != null;
                Label upgradeName = LocalizedText.createScaledDescription(24);
                upgradeName.setText(LocalizedText.translate(hasTag ? "levelUpUnit" : "levelUpNeedTime"));
                detailGroup.addActor(upgradeName);
                LocalizedText.fitLabelSize(upgradeName);
                // Same shrink-to-fit as the rows, but capped at 0.65 instead of 0.48.
                if (upgradeName.getWidth() > maxLabelWidth) {
                    upgradeName.setFontScale(maxLabelWidth / upgradeName.getWidth());
                    LocalizedText.fitLabelSize(upgradeName);
                }
                if (upgradeName.getFontScaleX() > 0.65f) {
                    upgradeName.setFontScale(0.65f);
                    LocalizedText.fitLabelSize(upgradeName);
                }
                upgradeName.setPosition(0, temp - 10, Align.topLeft);

                Image barBg = UiFactory.newImage("dialog/common/shengji-kuang.png");
                detailGroup.addActor(barBg);
                barBg.setPosition(detailGroup.getWidth() / 2, upgradeName.getY() - 10, Align.top);
                upgradeName.setX(barBg.getX());

                Image icon = UiFactory.newImage("dialog/common/shengji-shijian.png");
                detailGroup.addActor(icon);
                icon.setPosition(barBg.getX(), barBg.getY() + barBg.getHeight() / 2, Align.center);

                final Label time0 = LocalizedText.createScaledDescription(24);
                time0.setFontScale(0.5f);
                if (hasTag) {
                    // Remaining seconds are clamped at 0 when the end time has passed.
                    time0.setText(TimeUtils.formatTime(Math.max(0, (time - System.currentTimeMillis()) / 1000f)));
                } else {
                    // Same index onUpgradeClick uses, since there level - 1 is taken after the
                    // increment.
                    time0.setText(TimeUtils.formatTime(item.getUpgradeDurations()[level]));
                }
                LocalizedText.fitLabelSize(time0);
                time0.setAlignment(Align.center);
                detailGroup.addActor(time0);
                UiFactory.alignCenterOf(time0, barBg);


                final int buildId = item.getId();
                if (hasTag) {
                    // The button opens with finishGems[level]; the countdown below replaces that
                    // with the time-based cost on its first tick.
                    final Group group = createUpgradeButton(item, 0, item.getFinishGems()[level]);
                    group.moveBy(0, -30);
                    final Label diamond = (Label) group.findActor("dialog/common/ty-zuanshi.png");
                    // The exp for finishing is fixed now from GameData.buildLevels, before the
                    // countdown runs.
                    final int expValue = item.getUpgradeExp()[GameData.buildLevels.get(item.getId())];
                    // counts the remaining time down and updates the finish-now gem cost every second
                    time0.addAction(new Action() {
                        // time2 holds the remaining seconds and time3 collects delta until a full
                        // second has passed.
                        private float time2 = Math.max(0, (time - System.currentTimeMillis()) / 1000f);
                        private float time3;
                        // shownCost starts at 0, so the first tick always writes a cost to the gem
                        // label.
                        private int shownCost;

                        @Override
                        public boolean act(float delta) {
                            time2 -= delta;
                            time3 += delta;
                            // The label and cost update once per accumulated second, so completion
                            // is noticed at the first whole-second tick at or after the end.
                            if (time3 >= 1) {
                                time3 = 0;
                                if (time2 < 0) time2 = 0;
                                time0.setText(TimeUtils.formatTime(time2));
                                // Example: 100.5 s left gives 6 + 1 = 7 gems; anything under 15 s
                                // costs 1.
                                int cost = (int) (time2 / 15) + 1;
                                if (time2 < 15) cost = 1;
                                if (shownCost != cost) {
                                    shownCost = cost;
                                    if (diamond != null) {
                                        diamond.setText(String.valueOf(shownCost));
                                    }
                                }

                                // On reaching zero the exp is granted and the build is finished.
                                // showDetail is then called again, which clears detailGroup,
                                // including time0, and draws the next level.
                                if (time2 == 0) {
                                    LevelPanel.addExp(expValue);
                                    AudioManager.playAssetSound("mfx/sys_14.mp3");
                                    GameData.finishBuildUpgrade(buildId);
                                    showDetail(ItemRegistry.get(BuildConfig.class, buildId));
                                    // Returning true ends the Action, and scene2d removes it from
                                    // time0.
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    Group group = createUpgradeButton(item, item.getUpgradeCoins()[level], item.getUpgradeGems()[level]);
                    group.moveBy(0, -30);
                }
            }
        }
    }


    /**
     * Upper width used when shrinking row labels in the add*Row methods and the upgrade-time
     * label.
     */
    float maxLabelWidth = 140;

    /**
     * Offers a coin reward in the header. Its size depends on how many levels, counted from the
     * first, have Helper.getStars above 0; counting stops at the first level without. Only shop ids 1 to 3
     * give coins. Any earlier reward group is removed so repeated calls never stack.
     */
    private void showProfitReward() {
        if (rewardGroup != null) rewardGroup.remove();

        int minId = config.getFirstLevel();
        int maxId = config.getLastLevel();
        int upgraded = 0;

        // Example: first level 101 with stars on 101 and 102 but not 103 gives upgraded 2, even if
        // later levels have stars.
        for (int i = minId; i <= maxId; i++) {
            if (android.support.graphics.drawable.GameUtils.Helper.getStars(i) > 0) ++upgraded;
            else break;
        }


        coinReward = 0;
        if (upgraded > 0) {
            // The BonusConfig id is the count of consecutive starred levels, so a count with no
            // record would fail here.
            BonusConfig bonus = ItemRegistry.get(BonusConfig.class, upgraded);
            switch (config.getId()) {
                case 1:
                    coinReward = bonus.getFirstShopProfit();
                    break;
                case 2:
                    coinReward = bonus.getSecondShopProfit();
                    break;
                case 3:
                    coinReward = bonus.getThirdShopProfit();
                    break;
            }

            if (coinReward > 0) {
                long saveTime = android.support.graphics.drawable.GameUtils.Helper.getProfitTime(config.getId());
                long delta = System.currentTimeMillis() - saveTime;
                // The reward is offered only once 12 hours, 43,200,000 ms, have passed since the
                // stored profit time.
                if (delta >= 12 * 60 * 60 * 1000) {

                    Group group = UiFactory.newGroup();

                    Image bg = UiFactory.newImage("dialog/common/zhuanqujinbi.png");
                    group.addActor(bg);
                    group.setSize(bg.getWidth(), bg.getHeight());

                    Label profitLabel = LocalizedText.createScaledTitle(40);
                    profitLabel.setText(LocalizedText.translate("Profit"));
                    LocalizedText.fitLabelSize(profitLabel);
                    group.addActor(profitLabel);
                    profitLabel.setPosition(8, group.getHeight() / 2 + 3, Align.left);

                    Image icon = UiFactory.newImage("dialog/common/ty-jinbi.png");
                    icon.setSize(35, 35);
                    icon.setScaling(Scaling.fit);
                    group.addActor(icon);
                    icon.setPosition(profitLabel.getX() + profitLabel.getWidth(), profitLabel.getY() + profitLabel.getHeight() / 2, Align.left);


                    Label coinLabel = LocalizedText.createDescription();
                    coinLabel.setText(String.valueOf(coinReward));
                    LocalizedText.fitLabelSize(coinLabel);
                    // The amount is shrunk to at most 50 units wide so the button keeps its size.
                    if (coinLabel.getWidth() > 50) {
                        coinLabel.setFontScale(50 / coinLabel.getWidth());
                        LocalizedText.fitLabelSize(coinLabel);
                    }
                    group.addActor(coinLabel);
                    coinLabel.setPosition(icon.getX() + icon.getWidth(), icon.getY() + icon.getHeight() / 2, Align.left);

                    rewardGroup = group;
                    addActor(rewardGroup);
                    // The button is pinned by its top-left to the background, 20 in and 10 below
                    // the top.
                    rewardGroup.setPosition(background.getX() + 20, background.getY() + background.getHeight() - 10, Align.topLeft);

                    rewardGroup.addListener(new ClickAdapter(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            // Claiming adds the coins, removes the button, stores now as the
                            // profit time and saves, so the next offer waits another 12 hours.
                            android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Coin).add(coinReward);
                            rewardGroup.remove();
                            android.support.graphics.drawable.GameUtils.Helper.setProfitTime(config.getId(), System.currentTimeMillis());
                            SaveManager.save();
                            AudioManager.playAssetSound("mfx/sys_13.mp3");
                        }
                    }));
                }
            }
        }
    }

    @Override
    protected final void onShow() {
        // The reward and marks are refreshed on each show, because stars, coins and gems may have
        // changed while the dialog was hidden.
        showProfitReward();
        refreshVisibility();

        // A current dialog in phase 1 is dismissed and dialog 2 is opened on top of this one; no
        // guide sequence starts in that case.
        if (DialogManager.currentDialog != null) {
            if (DialogManager.currentDialog.getData().phase == 1) {
                DialogManager.dismissDialog();
                addActor(DialogManager.openDialog(2));
            }
        } else {

            // Guides run only for shop type 1, and at most one per show: the first available of
            // 100, 101 and 120 in that order.
            if (type == 1) {
                if (DialogManager.isAvailable(100)) {
                    // -- guide: show upgrage tab button --
                    final GuideDialog guide = DialogManager.openDialog(100);
                    addActor(guide);

                    // Tapping this fixed target fires the event at tab 1, so the tab listener
                    // switches to the food and utensil list as if the tab were tapped, and then
                    // the first callback runs.
                    Actor anchor = guide.addTargetArea(185, 273, 130, 130);
                    anchor.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            tabButtons[1].fire(event);
                            guide.runNextCallback();
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });

                    guide.layoutActors();
                    guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());

                    // -- guide callback: scroll list to bottom --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.showSpeakerLeft(guide.getLines()[0]);

                            guide.addTargetArea(355.0f, 136.0f, 222.0f, 426.0f);
                            guide.layoutActors();

                            // The list is scrolled to 1100, which ScrollPane clamps to its
                            // maximum, and after 1 s the next step runs on its own.
                            listPane.setScrollY(1100);
                            guide.addAction(Actions.sequence(
                                    Actions.delay(1),
                                    new CallAction() {
                                        @Override
                                        public void call() {
                                            guide.runNextCallback();
                                        }
                                    }
                            ));
                        }
                    });

                    // -- guide callback: hand click item --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.showSpeakerLeft(guide.getLines()[0]);

                            // touchDown returns true so this anchor also receives the touchUp that
                            // does the work.
                            final Actor anchor = guide.addTargetArea(355.0f, 364.0f, 222.0f, 89.0f);
                            anchor.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    return true;
                                }

                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                    // Selects the row whose item id is 10003. Marks carry an
                                    // Actor, not an Identifiable, so the instanceof check skips
                                    // them.
                                    for (Actor child : listContent.getChildren()) {
                                        if (child.getUserObject() == null || !(child.getUserObject() instanceof Identifiable)) continue;
                                        if (((Identifiable) child.getUserObject()).getId() == 10003) {
                                            onItemSelected.onEvent(child);
                                        }
                                    }
                                    guide.runNextCallback();
                                }
                            });

                            guide.layoutActors();
                            guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());
                        }
                    });

                    // -- guide callback: hand click upgrade button  --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.setText(guide.getLines()[1]);

                            guide.addTargetArea(586, 117, 505, 434);
                            guide.layoutActors();


                            Actor anchor = new Actor();
                            guide.addActor(anchor);
                            anchor.setSize(207, 138);
                            anchor.setPosition(878, 120);
                            guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());

                            anchor.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    return true;
                                }

                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                    // The upgrade button group carries the item, so this runs
                                    // onUpgradeClick as if that button were tapped, including the
                                    // shop dialogs on a shortfall.
                                    for (Actor child : detailGroup.getChildren()) {
                                        if (child.getUserObject() == null || !(child.getUserObject() instanceof Identifiable)) continue;
                                        if (((Identifiable) child.getUserObject()).getId() == 10003) {
                                            onUpgradeClick.onEvent(child);
                                        }
                                    }
                                    guide.runNextCallback();
                                }
                            });

                        }
                    });

                    // -- guide callback: recover speech, click any to exit --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.showSpeakerLeft(guide.getLines()[2]);
                            guide.layoutActors();

                            // A stage-sized anchor catches any tap. Taps in the first second after
                            // resetElapsed are ignored, then a tap dismisses the guide.
                            Actor anchor = new Actor();
                            UiFactory.fitToStage(anchor);
                            guide.addActor(anchor);
                            guide.resetElapsed(0);

                            anchor.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    if (guide.getElapsed() < 1) return false;
                                    DialogManager.dismissDialog();
                                    return true;
                                }
                            });
                        }
                    });
                } else if (DialogManager.isAvailable(101)) {
                    // -- guide: show upgrage food --
                    final GuideDialog guide = DialogManager.openDialog(101);
                    addActor(guide);

                    Actor anchor = guide.addTargetArea(185, 273, 130, 130);
                    anchor.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            tabButtons[1].fire(event);
                            guide.runNextCallback();
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });

                    guide.layoutActors();
                    guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());

                    // -- guide callback: scroll list --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.showSpeakerLeft(guide.getLines()[0]);

                            guide.addTargetArea(355.0f, 136.0f, 222.0f, 426.0f);
                            guide.layoutActors();

                            listPane.setScrollY(800);
                            guide.addAction(Actions.sequence(
                                    Actions.delay(1),
                                    new CallAction() {
                                        @Override
                                        public void call() {
                                            guide.runNextCallback();
                                        }
                                    }
                            ));
                        }
                    });

                    // -- guide callback: hand click item --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.showSpeakerLeft(guide.getLines()[0]);

                            final Actor anchor = guide.addTargetArea(355.0f, 364.0f, 222.0f, 89.0f);
                            anchor.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    return true;
                                }

                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                    for (Actor child : listContent.getChildren()) {
                                        if (child.getUserObject() == null || !(child.getUserObject() instanceof Identifiable)) continue;
                                        if (((Identifiable) child.getUserObject()).getId() == 10002) {
                                            onItemSelected.onEvent(child);
                                        }
                                    }
                                    guide.runNextCallback();
                                }
                            });

                            guide.layoutActors();
                            guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());
                        }
                    });


                    // -- guide callback: hand click upgrade button --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.setText(guide.getLines()[1]);

                            guide.addTargetArea(586, 117, 505, 434);
                            guide.layoutActors();


                            Actor anchor = new Actor();
                            guide.addActor(anchor);
                            anchor.setSize(207, 138);
                            anchor.setPosition(878, 120);
                            guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());

                            anchor.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    return true;
                                }

                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                    for (Actor child : detailGroup.getChildren()) {
                                        if (child.getUserObject() == null || !(child.getUserObject() instanceof Identifiable)) continue;
                                        if (((Identifiable) child.getUserObject()).getId() == 10002) {
                                            onUpgradeClick.onEvent(child);
                                        }
                                    }
                                    guide.runNextCallback();
                                }
                            });
                        }
                    });

                    // -- guide callback: recover speech, click any to exit --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.showSpeakerLeft(guide.getLines()[2]);
                            guide.layoutActors();

                            Actor anchor = new Actor();
                            UiFactory.fitToStage(anchor);
                            guide.addActor(anchor);
                            guide.resetElapsed(0);

                            anchor.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    if (guide.getElapsed() < 1) return false;
                                    DialogManager.dismissDialog();
                                    return true;
                                }
                            });
                        }
                    });
                } else if (DialogManager.isAvailable(120)) {
                    // -- guide: show build tab button --
                    final GuideDialog guide = DialogManager.openDialog(120);
                    addActor(guide);

                    Actor anchor = guide.addTargetArea(185, 115, 130, 130);
                    anchor.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            tabButtons[0].fire(event);
                            guide.runNextCallback();
                            return super.touchDown(event, x, y, pointer, button);
                        }
                    });

                    guide.layoutActors();
                    guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());


                    // -- guide callback: show build upgrade speech --
                    guide.addCallback(new Listener() {
                        @Override
                        public void onEvent(Object sender) {
                            guide.clearChildren();
                            guide.getActors().clear();
                            guide.setText(guide.getLines()[0]);

                            guide.addTargetArea(586, 87, 505, 464);
                            guide.layoutActors();


                            Actor anchor = new Actor();
                            guide.addActor(anchor);
                            anchor.setSize(207, 138);
                            anchor.setPosition(878, 90);
                            guide.startPointerBounce(anchor.getX() + anchor.getWidth() / 2, anchor.getY() + anchor.getHeight());

                            anchor.addListener(new InputListener() {
                                @Override
                                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    return true;
                                }

                                @Override
                                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                    for (Actor child : detailGroup.getChildren()) {
                                        if (child.getUserObject() == null || !(child.getUserObject() instanceof Identifiable)) continue;
                                        if (((Identifiable) child.getUserObject()).getId() == 11001) {
                                            onUpgradeClick.onEvent(child);
                                        }
                                    }

                                    DialogManager.dismissDialog();
                                }
                            });

                        }
                    });
                }
            }
        }

    }

    @Override
    protected final void onHide() {
        // On hide, a current dialog in phase 2 is dismissed.
        if (DialogManager.currentDialog != null) {
            if (DialogManager.currentDialog.getData().phase == 2) {
                DialogManager.dismissDialog();
            }
        }
    }
}
