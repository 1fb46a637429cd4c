/*
 * Builds and animates the popup shown after a level ends. setResult stores the figures, and
 * buildLayout builds curtains, a panel with stars, level and customer, tip and income rows, three
 * buttons, an optional ad button, swinging glows, confetti and sounds, then calls show. The panel
 * drops in from above, after which StarRevealAction pops the earned stars and, after the last one,
 * showNewUnlocks may overlay the items that unlock at the next level. onAdDone and onNoAd move the
 * whole content group, and the dialog refuses the close path.
 */
package com.fenvirix.dialog2;

import static com.fenvirix.common.ui.LocalizedText.fitLabelSize;
import static com.fenvirix.common.ui.LocalizedText.translate;
import static per.sunmes.lesrb.render.RandomUtil.nextFloat;
import static per.sunmes.lesrb.render.RandomUtil.nextInt;
import static per.sunmes.lesrb.render.UiFactory.delayedAction;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.BuildConfig;
import com.fenvirix.g.cm.data.config.FoodData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.g.cm.data.config.LevelConfig;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.dialog.CoinDisplay;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.PauseDialog;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.render.UiFactory;

/**
 * 结算弹窗
 */
public final class SettlementDialog extends PauseDialog {
    // 初始化的时候
    private LevelConfig levelConfig;
    /**
     * Turned into label text once in buildLayout; changing them afterwards does not update the
     * display.
     */
    private int income, tip;
    /**
     * Package-visible because StarRevealAction reads it when the stars reveal; only indices 0 to 2
     * exist, so values above 3 fill the same three stars.
     */
    int starCount;

    // 创建的UI
    Image[] stars = new Image[3];
    /**
     * Created in buildLayout; each gets a click listener class from this package.
     */
    private ButtonActor replayButton, homeButton, nextButton;

    /**
     * Stays null unless AppBootstrap.hasAd() was true during buildLayout; onAdDone checks for
     * that.
     */
    private Image adButton;
    /**
     * Created in buildLayout and removed in onAdDone without a null check, so onAdDone relies on
     * buildLayout having run first.
     */
    private Image curtainLeft, curtainRight;

    /**
     * Parent of the curtains, the panel and the unlock overlay, so one setPosition in the ad
     * callbacks moves them together; the coin display and confetti are added to the dialog itself
     * and stay put.
     */
    private Group content;

    /**
     * When false, showNewUnlocks returns before collecting anything.
     */
    private boolean unlockPending;

    // 构造方法
    public SettlementDialog() {
        // The mask starts fully transparent and fades to 0.4 alpha over 0.4 s.
        Image backdrop = addMask();
        backdrop.getColor().a = 0;
        backdrop.addAction(Actions.alpha(0.4f, 0.4f));

        this.content = UiFactory.newGroup();
        addActor(content);
        UiFactory.fitToStage(content);
        this.ready = true;
    }

    // -------------- 组合属性--------
    public void setUnlockPending(boolean unlockPending) {
        this.unlockPending = unlockPending;
    }

    // ----- 广告回调 -----------
    @Override
    public void onAdDone() {
        // Shifts the layout 290 left and 15 up; onNoAd resets it to (0, 0).
        content.setPosition(-290, 15);
        curtainLeft.remove();
        curtainRight.remove();

        // addActor detaches the ad button from panelGroup and re-parents it to content, after
        // swapping to the other texture and resizing to that region.
        if (adButton != null) {
            TextureRegion region = UiFactory.getRegion("dialog/common/kanguanggao_h.png");
            adButton.setDrawable(new TextureRegionDrawable(region));
            adButton.setSize(region.getRegionWidth(), region.getRegionHeight());
            content.addActor(adButton);
            // Horizontally centred on the dialog, with its bottom 15 below content's origin.
            adButton.setPosition(getWidth() / 2, -15, Align.bottom);
        }
        AppBootstrap.showBanner();
    }

    @Override
    public void onNoAd() {
        content.setPosition(0, 0);
    }

    // ---------业务代码-------------
    public void setResult(LevelConfig levelConfig, int income, int tip, int starCount) {
        // Must run before buildLayout: levelConfig is dereferenced there (null fails), and tip and
        // income are copied into labels once. starCount is read later, when the stars reveal.
        this.levelConfig = levelConfig;
        this.income = income;
        this.tip = tip;
        this.starCount = starCount;
    }

    @Override
    protected void buildLayout() {
        // 帷幕
        this.curtainLeft = UiFactory.newImage("xpic/chuanglian.png");
        this.content.addActor(curtainLeft);
        curtainLeft.setPosition(0, getHeight(), Align.topLeft);
        curtainLeft.moveBy(-curtainLeft.getWidth(), 0);
        curtainLeft.addAction(Actions.moveBy(curtainLeft.getWidth(), 0, 1));
        curtainRight = new Image(curtainLeft.getDrawable());
        this.content.addActor(curtainRight);
        // The right curtain reuses the left's drawable, flipped with scaleX -1 about its left edge
        // so it draws leftwards from its x; placed at the right edge and pushed one width further
        // out, it starts fully off screen.
        curtainRight.setOrigin(Align.left);
        curtainRight.setScaleX(-1);
        curtainRight.setPosition(getWidth(), getHeight(), Align.topLeft);
        curtainRight.moveBy(curtainRight.getWidth(), 0);
        curtainRight.addAction(Actions.moveBy(-curtainRight.getWidth(), 0, 1));

        Group panelGroup = new Group();
        this.content.addActor(panelGroup);

        //----------- 一个大的框 --------------
        Image outer = FrameFactory.createOuterFrame();
        outer.setSize(510, 586);
        panelGroup.addActor(outer);
        // Sizing the group to the outer frame makes every later width/height-relative position use
        // 510 x 586.
        panelGroup.setSize(outer.getWidth(), outer.getHeight());

        Image inner = FrameFactory.createInnerFrame();
        inner.setSize(476, 470);
        panelGroup.addActor(inner);
        inner.setPosition(panelGroup.getWidth() / 2, 20, Align.bottom);

        //----------- 结算头部 ------------
        Image headerbg = UiFactory.newImage("dialog/common/caitiao1.png");
        panelGroup.addActor(headerbg);
        headerbg.setPosition(panelGroup.getWidth() / 2, panelGroup.getHeight() - 30, Align.top);

        // 星星
        for (int i = 0; i < stars.length; i++) {
            Image star = UiFactory.newImage("dialog/common/xingxing-da2.png");
            panelGroup.addActor(star);
            star.setOrigin(Align.center);
            stars[i] = star;
        }
        Image middle = stars[1];
        // The middle star is centred 30 below the panel top. The side stars sit 50 outward from
        // it, with the left one aligned by its bottom-right corner, and both are dropped 20,
        // tilted 10 degrees and scaled to 0.9.
        middle.setPosition(panelGroup.getWidth() / 2, panelGroup.getHeight() - 30, Align.center);
        Image left = stars[0], right = stars[2];
        left.setPosition(middle.getX() - 50, middle.getY(), Align.bottomRight);
        right.setPosition(middle.getX() + middle.getWidth() + 50, middle.getY());
        left.moveBy(0, -20);
        left.setRotation(10);
        left.setScale(0.9f);
        right.moveBy(0, -20);
        right.setRotation(-10);
        right.setScale(0.9f);

        //------------Level-------------
        Label levelLabel = LocalizedText.createScaledDescription(40);
        panelGroup.addActor(levelLabel);
        // Shows GameData.levelNumber.
        levelLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format(translate("Level: %d"),
                new Object[]{GameData.levelNumber}));
        fitLabelSize(levelLabel);
        levelLabel.setPosition(panelGroup.getWidth() / 2, panelGroup.getHeight() - 125, Align.top);

        //------------支付顾客 ---------------
        Image customerBar = FrameFactory.createFrame("dialog/common/shuju-di.png", 13, 13, 13, 13);
        Image incomeBar = new Image(customerBar.getDrawable());
        Image tipBar = new Image(customerBar.getDrawable());

        customerBar.setWidth(428);
        incomeBar.setWidth(customerBar.getWidth());
        tipBar.setWidth(customerBar.getWidth());

        panelGroup.addActor(customerBar);
        panelGroup.addActor(tipBar);
        panelGroup.addActor(incomeBar);

        customerBar.setPosition(panelGroup.getWidth() / 2, panelGroup.getHeight() - 180, Align.top);
        tipBar.setPosition(customerBar.getX(), customerBar.getY() - 20, Align.topLeft);
        incomeBar.setPosition(customerBar.getX(), tipBar.getY() - 20, Align.topLeft);

        // Row titles are left-aligned 10 inside each bar and vertically centred on it.
        Label customerTitle = LocalizedText.createScaledDescription(32);
        customerTitle.setText(translate("Customer:"));
        fitLabelSize(customerTitle);
        panelGroup.addActor(customerTitle);
        customerTitle.setPosition(customerBar.getX() + 10, customerBar.getY() + customerBar.getHeight() / 2, Align.left);

        Label tipTitle = LocalizedText.createScaledDescription(32);
        tipTitle.setText(translate("Tip:"));
        fitLabelSize(tipTitle);
        panelGroup.addActor(tipTitle);
        tipTitle.setPosition(tipBar.getX() + 10, tipBar.getY() + tipBar.getHeight() / 2, Align.left);

        Label incomeTitle = LocalizedText.createScaledDescription(32);
        incomeTitle.setText(translate("Income:"));
        fitLabelSize(incomeTitle);
        panelGroup.addActor(incomeTitle);
        incomeTitle.setPosition(incomeBar.getX() + 10, incomeBar.getY() + incomeBar.getHeight() / 2, Align.left);

        // Icons are centred 30 from each bar's right end; the value labels are right-aligned 75
        // from that end, so they sit left of the icons.
        Image img = UiFactory.newImage("dialog/common/guke-icon.png");
        panelGroup.addActor(img);
        img.setPosition(customerBar.getX() + customerBar.getWidth() - 30,
                customerBar.getY() + customerBar.getHeight() / 2,
                Align.center);
        img = UiFactory.newImage("dialog/common/shengji-jinbi.png");
        panelGroup.addActor(img);
        img.setPosition(tipBar.getX() + tipBar.getWidth() - 30,
                tipBar.getY() + tipBar.getHeight() / 2,
                Align.center);
        img = UiFactory.newImage("dialog/common/shengji-jinbi.png");
        panelGroup.addActor(img);
        img.setPosition(incomeBar.getX() + incomeBar.getWidth() - 30,
                incomeBar.getY() + incomeBar.getHeight() / 2,
                Align.center);

        Label customerLabel = LocalizedText.createScaledDescription(38);
        // The customer count is the length of levelConfig.getCustomerPattern().
        customerLabel.setText(String.valueOf(levelConfig.getCustomerPattern().length()));
        fitLabelSize(customerLabel);
        panelGroup.addActor(customerLabel);
        customerLabel.setPosition(customerBar.getX() + customerBar.getWidth() - 75,
                customerBar.getY() + customerBar.getHeight() / 2,
                Align.right);
        Label tipLabel = LocalizedText.createScaledDescription(38);
        tipLabel.setText(String.valueOf(tip));
        fitLabelSize(tipLabel);
        panelGroup.addActor(tipLabel);
        tipLabel.setPosition(tipBar.getX() + tipBar.getWidth() - 75,
                tipBar.getY() + tipBar.getHeight() / 2,
                Align.right);
        Label incomeLabel = LocalizedText.createScaledDescription(38);
        incomeLabel.setText(String.valueOf(income));
        fitLabelSize(incomeLabel);
        panelGroup.addActor(incomeLabel);
        incomeLabel.setPosition(incomeBar.getX() + incomeBar.getWidth() - 75,
                incomeBar.getY() + incomeBar.getHeight() / 2,
                Align.right);


        //-----------按钮----------
        replayButton = new ButtonActor("dialog/common/chonglai-anniu.png");
        homeButton = new ButtonActor("dialog/common/zhuye-anniu.png");
        nextButton = new ButtonActor("dialog/common/xiayiguan.png");

        panelGroup.addActor(homeButton);
        panelGroup.addActor(replayButton);
        panelGroup.addActor(nextButton);
        // outer is never moved, so it sits at the group origin and the buttons end up 40 above the
        // panel bottom. Home goes 35 left of replay, aligned by its bottom-right, and next goes 35
        // right.
        replayButton.setPosition(panelGroup.getWidth() / 2, outer.getY() + 40, Align.bottom);
        homeButton.setPosition(replayButton.getX() - 35, replayButton.getY(), Align.bottom | Align.right);
        nextButton.setPosition(replayButton.getX() + replayButton.getWidth() + 35, replayButton.getY());

        // The replay button gets NextLevelListener (new LevelScene), home gets HomeListener, and
        // next gets NextStageListener (advance the level, then ResultDialog).
        replayButton.clickListener = new NextLevelListener(this);
        homeButton.clickListener = new HomeListener(this);
        nextButton.clickListener = new NextStageListener(this);

        // 广告按钮
        if (AppBootstrap.hasAd()) {
            adButton = UiFactory.newImage("dialog/common/kanguanggao.png");
            panelGroup.addActor(adButton);
            // Its bottom-right corner sits 20 left of the frame's left edge and 35 up, outside the
            // panel.
            adButton.setPosition(outer.getX() - 20, outer.getY() + 35, Align.bottomRight);
            adButton.addListener(new ClickAdapter(new AdButtonListener(this)));
        }

        // Each glow pivots on its top: it first turns 15 degrees, then swings 30 degrees one way
        // and back forever, one second each way with sine easing. Touch is disabled so it never
        // intercepts clicks.
        Image glowLeft = UiFactory.newImage("dialog/common/guang.png");
        UiFactory.disableTouch(glowLeft);
        glowLeft.setOrigin(Align.top);
        panelGroup.addActor(glowLeft);
        glowLeft.setPosition(outer.getX() - 15, panelGroup.getHeight() + 110, Align.top);
        glowLeft.addAction(Actions.sequence(Actions.rotateBy(15),
                Actions.repeat(-1,
                        Actions.sequence(Actions.rotateBy(-30, 1, Interpolation.sine),
                                Actions.rotateBy(30, 1, Interpolation.sine)))
        ));
        // Mirror of the left glow, with every rotation negated.
        Image glowRight = UiFactory.newImage("dialog/common/guang.png");
        UiFactory.disableTouch(glowRight);
        glowRight.setOrigin(Align.top);
        panelGroup.addActor(glowRight);
        glowRight.setPosition(outer.getX() + outer.getWidth() + 15, panelGroup.getHeight() + 110, Align.top);
        glowRight.addAction(Actions.sequence(Actions.rotateBy(-15),
                Actions.repeat(-1,
                        Actions.sequence(Actions.rotateBy(30, 1, Interpolation.sine),
                                Actions.rotateBy(-30, 1, Interpolation.sine)))
        ));

        // 礼花
        Actor actor = new Actor();
        panelGroup.addActor(actor);
        actor.addAction(confettiAction);

        // 声音
        AudioManager.stopAllSounds();
        actor.addAction(Actions.sequence(
                Actions.delay(0.6f),
                new PlayFirstSound(this),

                Actions.delay(0.2f),
                new PlaySecondSound(this)
        ));
        // 从上方滑入
        panelGroup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // dy lifts the panel so its bottom sits on the top edge; e.g. height 720 gives centred y =
        // 67, so dy = 653. It then drops back over 0.2 s, and the star reveal starts only after it
        // lands.
        float dy = getHeight() - panelGroup.getY();
        panelGroup.moveBy(0, dy);
        panelGroup.addAction(Actions.sequence(
                Actions.moveBy(0, -dy, 0.2f),
                new StarRevealAction(this)
        ));

        // Added to the dialog rather than content, so the ad callbacks do not move it; its
        // top-left is at x 825 on the top edge.
        CoinDisplay display = new CoinDisplay();
        addActor(display);
        display.setPosition(825, getHeight(), Align.topLeft);


        addActor(delayedAction(0.3f, new CallAction() {
            @Override
            public void call() {
                // Offers the rating prompt 0.3 s after the build, only from level number 4 upward
                // and only if the player has not rated yet.
                if (!AppBootstrap.isRated() && GameData.levelNumber > 3)
                    AppBootstrap.showRatePrompt();
            }
        }));
        // show runs as the last step of buildLayout, after everything is attached.
        show();
    }

    /**
     * Never finishes, because act always returns false, so confetti keeps spawning while the host
     * actor is on stage. The first piece comes after 0.2 s and the next after a random 0.1 to 0.3
     * s.
     */
    private final Action confettiAction = new Action() {
        private float nextSpawn = 0.2f;

        @Override
        public boolean act(final float delta) {
            nextSpawn -= delta;
            if (nextSpawn < 0) {
                nextSpawn = nextFloat(0.1f, 0.3f);
                // The image index is nextInt(4) plus 1, which picks one of the numbered confetti
                // images.
                Image confetti = UiFactory.newImage(android.support.graphics.drawable.GameUtils.Helper.format(
                        "dialog/common/suizipian%d.png", new Object[]{nextInt(4) + 1}));
                // addActor here is the dialog's own method, so confetti sits above the whole
                // dialog and is not moved by content.
                addActor(confetti);
                UiFactory.disableTouch(confetti);
                // Spawns 10 to 40 above the top edge, keeping 190 clear of each side.
                confetti.setPosition(nextFloat(190, getWidth() - 190), getHeight() + nextFloat(10, 40));
                confetti.setOrigin(Align.center);
                confetti.setScale(nextFloat(0.6f, 1.0f));
                float duration = nextFloat(2, 3);
                // Falls between height-200 and height-100 over 2 to 3 s; it starts fading 0.5 s
                // before the fall ends and is then removed, so pieces do not pile up.
                confetti.addAction(Actions.sequence(Actions.moveBy(0, -nextFloat(getHeight() - 200, getHeight() - 100), duration)));
                confetti.addAction(Actions.sequence(Actions.delay(duration - 0.5f), Actions.fadeOut(0.48f), Actions.removeActor()));
            }
            return false;
        }
    };

    // 是否能关闭
    @Override
    public boolean canClose() {
        // Always false; leaving the dialog goes through the buttons' listeners instead.
        return false;
    }

    // 隐藏的时候什么都不用做的
    @Override
    protected void onHide() {
    }

    // --------- 展示展示新解锁道具 ------------
    protected void showNewUnlocks() {
        // Runs only after setUnlockPending(true).
        if (!unlockPending) return;

        Array<Object[]> array = new Array<>();
        for (FoodData data : ItemRegistry.getAll(FoodData.class).values()) {
            // Lists things whose unlock level is one above GameData.levelId. Food ids 24 and 26
            // are never listed. Each entry is {Actor, translated name}.
            if (data.getId() != 26 && data.getId() != 24 && data.getUnlockLevel() == GameData.levelId + 1) {
                array.add(new Object[]{
                        android.support.graphics.drawable.GameUtils.Helper.foodImage(data.getId(), 0),
                        LocalizedText.translate(data.getNameKey())
                });
            }
        }
        // Tools and buildings use the same next-level rule, with no ids excluded.
        for (ToolConfig data : ItemRegistry.getAll(ToolConfig.class).values()) {
            if (data.getUnlockLevel() == GameData.levelId + 1) {
                array.add(new Object[]{
                        android.support.graphics.drawable.GameUtils.Helper.toolImage(data.getId(), 0),
                        LocalizedText.translate(data.getNameKey())
                });
            }
        }
        for (BuildConfig data : ItemRegistry.getAll(BuildConfig.class).values()) {
            if (data.getUnlockLevel() == GameData.levelId + 1) {
                array.add(new Object[]{
                        android.support.graphics.drawable.GameUtils.Helper.buildImage(data.getId(), 0),
                        LocalizedText.translate(data.getNameKey())
                });
            }
        }
        // No matching items means no overlay is built at all.
        if (array.size <= 0) return;

        Group group = new Group();
        Image overlay = UiFactory.blackOverlay();
        // The black overlay is sized 1800 x 900 and lowered 30 so it covers beyond the stage
        // edges.
        overlay.setSize(1800, 900);
        group.addActor(overlay);
        overlay.moveBy(0, -30);
        UiFactory.fitToStage(group);
        this.content.addActor(group);

        Image rays = UiFactory.newImage("xpic/diguang.png");
        group.addActor(rays);
        UiFactory.alignCenterOf(rays, group);
        rays.setOrigin(Align.center);
        // The rays spin a full turn every 5 s forever.
        rays.addAction(Actions.repeat(-1, Actions.rotateBy(360, 5)));

        Image panel = FrameFactory.createOuterFrame();
        // The panel widens by 150 per item plus 150 of margin: 3 items give 600.
        panel.setSize(array.size * 150 + 150, 250);
        group.addActor(panel);
        UiFactory.centerOrigin(panel, group);

        Image inner = FrameFactory.createInnerFrame();
        inner.setSize(panel.getWidth() - 20, 180);
        group.addActor(inner);
        inner.setPosition(panel.getX() + panel.getWidth() / 2, panel.getY() + 15, Align.bottom);

        Label label = LocalizedText.createScaledTitle(40);
        label.setText(translate("New Unlock"));
        fitLabelSize(label);
        group.addActor(label);
        label.setPosition(panel.getX() + panel.getWidth() / 2, panel.getY() + panel.getHeight() - 35, Align.center);

        // Item centres start 150 right of the panel's left edge and step by 150; with 3 items in a
        // 600-wide panel they sit at 150, 300 and 450, leaving 150 on each side.
        float x = panel.getX() + 150;
        for (int i = 0; i < array.size; i++) {
            Object[] objects = array.get(i);
            Actor image = (Actor) objects[0];
            String name = (String) objects[1];

            Label nameLabel = LocalizedText.createScaledDescription(28);
            nameLabel.setText(name);
            fitLabelSize(nameLabel);

            group.addActor(image);
            image.setPosition(x + i * 150, panel.getY() + 105, Align.center);
            // A Group only applies its scale when drawing if transform is on, so the scaling below
            // would otherwise have no visible effect.
            if (image instanceof Group) {
                ((Group) image).setTransform(true);
            }
            image.setOrigin(Align.center);
            // Shrinks the longer side to at most 145, e.g. 290 x 100 gets scale 0.5; images within
            // 145 keep scale 1.
            if (image.getWidth() > image.getHeight()) {
                if (image.getWidth() > 145) image.setScale(145 / image.getWidth());
            } else {
                if (image.getHeight() > 145) image.setScale(145 / image.getHeight());
            }

            group.addActor(nameLabel);
            nameLabel.setPosition(x + i * 150, panel.getY() + 20, Align.bottom);
        }

        // A full-stage blocker carries a 1 s delay action, and TouchDismissListener ignores
        // touches until that action ends.
        Actor touchBlocker = new Actor();
        UiFactory.fitToStage(touchBlocker);
        group.addActor(touchBlocker);
        touchBlocker.addAction(Actions.delay(1f));
        touchBlocker.addListener(new TouchDismissListener(this, touchBlocker, group));
    }
}
