/*
 * Runs a three-reel slot-machine draw dialog. The constructor builds a scrollable pay-table
 * overlay (root), the reels with their invisible rotation pointers, the stop buttons, two spin
 * buttons and the counters. A spin costs either COIN_SPIN_COST coins or five draw tokens;
 * startSpin then animates each pointer and schedules an automatic stopReel, which a stop button
 * can trigger earlier. stopReel picks a random symbol into results, and once reelStopping is false
 * for all three reels it schedules settleSpin. settleSpin classifies the results, credits coins,
 * diamonds or a token, saves, and shows a tap-to-dismiss popup; the shared spinning flag blocks
 * new spins, help and back until then.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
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
import com.fenvirix.dialog.CoinDisplay;
import com.fenvirix.dialog.DiamondDisplay;
import com.fenvirix.dialog.LevelPanel;
import com.fenvirix.dialog.ReelGroup;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.g.cm.data.type.DrawTargetType;
import com.fenvirix.g.cm.data.type.PropType;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;
import per.sunmes.lesrb.sound.SoundHandle;

/**
 * 抽奖.
 */
public final class DrawDialog extends BaseDialog {


    /**
     * True from startSpin until settleSpin runs; while set, the spin buttons, the help button and
     * onBack do nothing.
     */
    boolean spinning;
    /**
     * Each reel's picture follows its pointer: the never-ending action in the constructor copies
     * reelPointers[i]'s rotation into reels[i].setSpin every frame.
     */
    ReelGroup[] reels = new ReelGroup[3];
    /**
     * Invisible actors with no graphics; they sit in reelGroup only so their rotation actions get
     * acted each frame, and their rotation is what the reels display.
     */
    Actor[] reelPointers = new Actor[3];
    /** 停止指针转动的按钮组. */
    private Image[] stopButtons = new Image[3];
    /** 指示每个停止按钮是否还可以按. */
    boolean[] reelStopping = new boolean[3];
    /** 诶个指针的结果. */
    private DrawTargetType[] results = new DrawTargetType[3];

    /**
     * Reads the reel index stored as the button's user object; the reelStopping check turns a tap
     * on an idle or already stopped reel into a no-op, so stopReel runs at most once per reel per
     * spin.
     */
    private Listener<Actor> stopClickHandler = (b) -> {
       int index = (Integer)b.getUserObject();
       if (reelStopping[index]) {
           stopReel(index);
       }
    };


    /**
     * Both spin buttons share this handler and are told apart by the PropType user object set in
     * the constructor; taps during a spin are ignored.
     */
    private Listener<ButtonActor> propClickHandler = (btn) -> {
        if (!spinning) {
            PropType type = (PropType)btn.getUserObject();
            if (type == PropType.Coin) {
                spinWithCoins();
            } else if (type == PropType.DrawToken) {
                spinWithToken();
            }
        }
    };

    /**
     * Two looping sounds: spinSound plays while idle (onShow, settleSpin) and stopSound while the
     * reels turn (startSpin); each of those places stops the other one.
     */
    private SoundHandle spinSound = new SoundHandle("mfx/sys_12.mp3", true);
    private SoundHandle stopSound = new SoundHandle("mfx/sys_11.mp3", true);

    /**
     * Builds everything once; the slot-machine parts are placed as offsets from overImg, which is
     * anchored at the bottom center of the dialog.
     */
    public DrawDialog() {
        // root is the rules overlay; it is not attached here and is added only by the help button.
        root = UiFactory.newGroup();
        UiFactory.fitToStage(root);
        Image overlay = UiFactory.stageSizedImage();
        root.addActor(overlay);

        Image titleBar = android.support.graphics.drawable.GameUtils.Helper.addDialogBackground(root);
        Image content = android.support.graphics.drawable.GameUtils.Helper.addInnerFrame(root, titleBar);
        android.support.graphics.drawable.GameUtils.Helper.addTitle(root, titleBar, LocalizedText.translate("Result reward"));
        // The overlay's close button detaches root again; onBack does the same while root is
        // showing.
        android.support.graphics.drawable.GameUtils.Helper.addCloseButton(root, titleBar).clickListener = (b) -> {
          this.root.remove();
        };

        Group rulePane = new Group();
        ScrollPane pane = new ScrollPane(rulePane);
        root.addActor(pane);
        pane.setSize(820f, 470f);
        // Width must be set before any row is added, because addPayRow spaces its columns from
        // rulePane.getWidth().
        rulePane.setWidth(pane.getWidth());
        UiFactory.alignCenterOf(pane, content);

        // 7 7 7
        float y = 0f;
        // Rows stack downward from y = 0, each call returning y - 95; the amounts here mirror the
        // ones paid in settleSpin, so change both together.
        y = addPayRow(rulePane, y, DrawTargetType.Seven, DrawTargetType.Seven, DrawTargetType.Seven, PropType.Diamond    , 101);
        y = addPayRow(rulePane, y, DrawTargetType.Bar  , DrawTargetType.Bar  , DrawTargetType.Bar  , PropType.Diamond    ,  51);
        y = addPayRow(rulePane, y, DrawTargetType.FruitA   , DrawTargetType.FruitA   , DrawTargetType.FruitA   , PropType.Diamond    ,  26);
        y = addPayRow(rulePane, y, DrawTargetType.FruitB    , DrawTargetType.FruitB    , DrawTargetType.FruitB    , PropType.Coin  , 4400);
        y = addPayRow(rulePane, y, DrawTargetType.FruitC   , DrawTargetType.FruitC   , DrawTargetType.FruitC   , PropType.Coin  , 6000);
        y = addPayRow(rulePane, y, DrawTargetType.Seven, DrawTargetType.Seven, null, PropType.Diamond    ,    5);
        y = addPayRow(rulePane, y, DrawTargetType.Bar  , DrawTargetType.Bar  , null, PropType.Diamond    ,    1);
        y = addPayRow(rulePane, y, DrawTargetType.FruitA   , DrawTargetType.FruitA   , null, PropType.Coin  , 2850);
        y = addPayRow(rulePane, y, DrawTargetType.FruitB    , DrawTargetType.FruitB    , null, PropType.Coin  ,  500);
        y = addPayRow(rulePane, y, DrawTargetType.FruitC   , DrawTargetType.FruitC   , null, PropType.Coin  ,  900);
        y = addPayRow(rulePane, y, DrawTargetType.Seven, null, null, PropType.Coin  ,  100);
        y = addPayRow(rulePane, y, DrawTargetType.Bar  , null, null, PropType.Coin  ,   50);
        y = addPayRow(rulePane, y, DrawTargetType.FruitA   , DrawTargetType.FruitB    , DrawTargetType.FruitC   , PropType.DrawToken  , 1);
        // After the 13 rows y is -1235, so height is 1235; moving every child up by that amount
        // puts the first row at the top of content spanning 0 to 1235.
        final float height = -y;
        rulePane.setHeight(height);
        rulePane.getChildren().forEach((a) -> {
            a.moveBy(0f, height);
        });
        // Makes the scroll pane pick up the new content height.
        pane.layout();

        reelGroup = UiFactory.newGroup();
        reelGroup.setSize(390f, 185f);
        reelPane = new ScrollPane(reelGroup);
        reelPane.setSize(reelGroup.getWidth(), reelGroup.getHeight());
        addActor(reelPane);
        for (int i = 0; i < reels.length; i++) {
            Array<Actor> reelImages = new Array<>();
            for (int j = 0; j < DrawTargetType.values().length; j++) {
                Image baidi = UiFactory.newImage("dialog/draw/baidi.png");
                Image bingguo = UiFactory.newImage(DrawTargetType.values()[j].getPic());
                Group group = UiFactory.newGroup();
                group.addActor(baidi);
                group.setSize(baidi.getWidth(), baidi.getHeight());
                group.addActor(bingguo);
                UiFactory.centerOrigin(bingguo, group);
                reelImages.add(group);
            }
            // Each reel is one cell wide and two cells tall.
            float reelW = reelImages.get(0).getWidth();
            float reelH = reelImages.get(0).getHeight() * 2f;
            ReelGroup reel = new ReelGroup(reelW, reelH, reelImages);
            reels[i] = reel;
            reelGroup.addActor(reel);
            // Reels are left-aligned at x = 15, 15 + (58.5 + w) and 15 + 2(58.5 + w), and centered
            // vertically in the 185-high group.
            reel.setPosition(15f + i * (58.5f + reel.getWidth()), reelGroup.getHeight() / 2f, Align.left);
            Actor pointer = new Actor(); // 摇动的指针
            reelGroup.addActor(pointer);
            reelPointers[i] = pointer;
            // Half of one symbol's angular share, which is the center of symbol 0 and matches the
            // odd multiples stopReel aims at.
            pointer.setRotation((360f / DrawTargetType.values().length / 2f));
        }
        // Never finishes because act returns false, so it pushes each pointer's rotation into its
        // reel on every frame.
        reelGroup.addAction(new Action() {
            public boolean act(float delta) {
                for (int i = 0; i < 3; i++) {
                    reels[i].setSpin(reelPointers[i].getRotation());
                }
                return false;
            }
        });
        // Runs the action once so the reels show the initial pointer angles before the first frame
        // is drawn.
        reelGroup.act(0f);

        Image overImg = UiFactory.newImage("dialog/draw/laohuji.png");
        addActor(overImg);
        overImg.setPosition(getWidth() / 2f, 0f, Align.bottom);
        reelPane.setPosition(getWidth() / 2f - 3f, overImg.getY() + 337f, Align.bottom);

        // 老虎机顶栋灯
        Array<TextureRegion> deng = new Array<>();
        deng.add(UiFactory.getRegion("dialog/draw/dengshang.png"));
        deng.add(UiFactory.getRegion("dialog/draw/dengshang2.png"));
        // Idle blink period is 0.4 s; startSpin speeds it to 0.04 s and settleSpin slows it to 1
        // s.
        lightsAnim = new FrameAnimation(deng, 0.4f);
        lightsAnim.setLoop(true);
        addActor(lightsAnim);
        lightsAnim.setPosition(getWidth() / 2f, overImg.getY() + 425f, Align.center);

        // right side lever animation
        deng.clear();
        // Lever frames go down and back up (1, 2, 3, 2, 1); the animation stays stopped until
        // startSpin restarts it.
        deng.add(UiFactory.getRegion("dialog/draw/yaogan1.png"));
        deng.add(UiFactory.getRegion("dialog/draw/yaogan2.png"));
        deng.add(UiFactory.getRegion("dialog/draw/yaogan3.png"));
        deng.add(UiFactory.getRegion("dialog/draw/yaogan2.png"));
        deng.add(UiFactory.getRegion("dialog/draw/yaogan1.png"));
        leverAnim = new FrameAnimation(deng, 0.1f);
        addActor(leverAnim);
        leverAnim.setPosition(getWidth() / 2f + 316f - 4f, overImg.getY() + 425f + 23f, Align.left);
        leverAnim.setLoop(false);
        leverAnim.stop(false);

        // 停止转动按钮
        for (int i = 0; i < 3; i++) {
            Image stop = UiFactory.newImage("dialog/draw/stop2.png");
            stopButtons[i] = stop;
            addActor(stop);
            // The index stored here is what stopClickHandler casts back to Integer.
            stop.setUserObject(i);
            stop.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The target is this stop image, so the handler sees this button's user
                    // object; the click sound plays even when the reel cannot be stopped.
                    stopClickHandler.onEvent(event.getTarget());
                    AudioManager.playAssetSound("mfx/sys_01.mp3");
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
        // The middle button anchors the other two, which are placed 170 units to each side of it.
        stopButtons[1].setPosition(getWidth() / 2f, overImg.getY() + 195f, Align.bottom);
        stopButtons[0].setPosition(stopButtons[1].getX() - 170f, stopButtons[1].getY());
        stopButtons[2].setPosition(stopButtons[1].getX() + 170f, stopButtons[1].getY());

        // 下面的灯
        Image zhudengGuang = UiFactory.newImage("dialog/draw/dengxia.png");
        Image zhudengBai = UiFactory.newImage("dialog/draw/dengxia2.png");
        addActor(zhudengGuang);
        addActor(zhudengBai);
        zhudengGuang.setPosition(getWidth() / 2f, overImg.getY() + 145f, Align.center);
        UiFactory.alignCenterOf(zhudengBai, zhudengGuang);
        // Bai starts at half alpha and pulses in opposite phase to Guang, so one brightens while
        // the other dims every 0.5 s; repeat(-1) loops forever.
        zhudengBai.getColor().a = 0.5f;
        zhudengGuang.addAction(Actions.repeat(-1, Actions.sequence(Actions.alpha(0.5f, 0.5f), Actions.alpha(1f, 0.5f))));
        zhudengBai.addAction(Actions.repeat(-1, Actions.sequence(Actions.alpha(1f, 0.5f), Actions.alpha(0.5f, 0.5f))));

        // 开始抽奖
        ButtonActor coinSpin = new ButtonActor("dialog/draw/go.png");
        addActor(coinSpin);
        // The coin spin button sits right of center, and the token spin button mirrors it on the
        // left.
        coinSpin.setPosition(getWidth() / 2f + 390f - 15f, overImg.getY() + 250f, Align.bottom);
        coinSpin.setUserObject(PropType.Coin);
        ButtonActor tokenSpin = new ButtonActor("dialog/draw/go.png");
        addActor(tokenSpin);
        tokenSpin.setPosition(getWidth() / 2f - 390f + 15f, coinSpin.getY(), Align.bottom);
        tokenSpin.setUserObject(PropType.DrawToken);
        coinSpin.clickListener = propClickHandler;
        tokenSpin.clickListener = propClickHandler;

        Image coin = UiFactory.newImage("dialog/common/ty-jinbi.png");
        addActor(coin);
        coin.setSize(35f, 35f);
        coin.setScaling(Scaling.fit);
        UiFactory.disableTouch(coin);
        coinCountLabel = LocalizedText.createScaledTitle(20);
        coinCountLabel.setText("" + COIN_SPIN_COST);
        LocalizedText.fitLabelSize(coinCountLabel);
        addActor(coinCountLabel);
        // Centers the icon-plus-label pair under the button: the pair's left edge is the button
        // center minus half of (icon width + label width).
        coin.setPosition(coinSpin.getX() + coinSpin.getWidth() / 2f - (coin.getWidth() + coinCountLabel.getWidth()) / 2f, coinSpin.getY(), Align.topLeft);
        coinCountLabel.setPosition(coin.getX() + coin.getWidth(), coin.getY() + coin.getHeight() / 2f, Align.left);

        Image zuanshiImg = UiFactory.newImage("dialog/draw/jiangjuan.png");
        addActor(zuanshiImg);
        zuanshiImg.setSize(35f, 35f);
        zuanshiImg.setScaling(Scaling.fit);
        UiFactory.disableTouch(zuanshiImg);
        tokenCountLabel = LocalizedText.createScaledTitle(20);
        // Shows the current token count against the five needed for one token spin; spinWithToken
        // and settleSpin rewrite it.
        tokenCountLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d/5",
                new Object[]{android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.DrawToken).getValue()}));
        addActor(tokenCountLabel);
        LocalizedText.fitLabelSize(tokenCountLabel);
        float tokenBase = tokenSpin.getX();
        // Uses coin.getY() so both counters share one baseline.
        zuanshiImg.setPosition(tokenBase + tokenSpin.getWidth() / 2f - (zuanshiImg.getWidth() + tokenCountLabel.getWidth()) / 2f, coin.getY(), Align.bottomLeft);
        tokenCountLabel.setPosition(zuanshiImg.getX() + zuanshiImg.getWidth(), zuanshiImg.getY() + zuanshiImg.getHeight() / 2f, Align.left);

        this.levelPanel = new LevelPanel();
        addActor(levelPanel);
        levelPanel.setPosition(250f, getHeight() - 10f, Align.topLeft);
        coinDisplay = new CoinDisplay();
        addActor(coinDisplay);
        coinDisplay.setPosition(levelPanel.getX() + levelPanel.getWidth() + 45f, levelPanel.getY());
        diamondDisplay = new DiamondDisplay();
        addActor(diamondDisplay);
        diamondDisplay.setPosition(coinDisplay.getX() + coinDisplay.getWidth() + 45f, coinDisplay.getY());

        ButtonActor close = new ButtonActor("dialog/draw/guanbi-anniu.png");
        addActor(close);
        close.setPosition(overImg.getX() + overImg.getWidth(), overImg.getY() + overImg.getHeight(), Align.topRight);
        close.clickListener = (btn) -> onBack();

        ButtonActor help = new ButtonActor("dialog/draw/bangzhu-anniu.png");
        addActor(help);
        help.setPosition(overImg.getX(), overImg.getY() + overImg.getHeight(), Align.topLeft);
        // Opening the rules is refused during a spin.
        help.clickListener = (btn) -> {
            if (!spinning) {
                addActor(root);
            }
        };

        AudioManager.getAssetSound("mfx/sys_17.mp3").play(0f);
    }

    /** 支付表的一行. */
    private static float addPayRow(Group rulePane, float y, DrawTargetType t1, DrawTargetType t2, DrawTargetType t3, PropType prop, int amt) {
        // Splits the width minus 100-unit margins on each side into 8 columns; for the 820-wide
        // pane sep = 77.5, so column k centers at 100 + 77.5(k + 0.5), e.g. the first symbol at
        // 138.75 and the '=' at 526.25.
        float sep = (rulePane.getWidth() - 200f) / 8f;
        // Each row is 95 high, and its content is centered 47.5 below the incoming y.
        float actualY = y - 47.5f;
        Image target1 = UiFactory.newImage(t1.getPic());
        rulePane.addActor(target1);
        target1.setPosition(100f + sep * 0.5f, actualY, Align.center);
        Label plus1 = LocalizedText.createDescription();
        plus1.setText("+");
        LocalizedText.fitLabelSize(plus1);
        rulePane.addActor(plus1);
        plus1.setPosition(100f + sep * 1.5f, actualY, Align.center);
        Image target2;
        // A null symbol means any symbol and is drawn as a placeholder image.
        if (t2 == null) {
            target2 = UiFactory.newImage("dialog/draw/wenhao.png");
        } else {
            target2 = UiFactory.newImage(t2.getPic());
        }
        rulePane.addActor(target2);
        target2.setPosition(100f + sep * 2.5f, actualY, Align.center);
        Label plus2 = LocalizedText.createDescription();
        plus2.setText("+");
        LocalizedText.fitLabelSize(plus2);
        rulePane.addActor(plus2);
        plus2.setPosition(100f + sep * 3.5f, actualY, Align.center);
        Image target3;
        if (t3 == null) {
            target3 = UiFactory.newImage("dialog/draw/wenhao.png");
        } else {
            target3 = UiFactory.newImage(t3.getPic());
        }
        rulePane.addActor(target3);
        target3.setPosition(100f + sep * 4.5f, actualY, Align.center);
        Label equal = LocalizedText.createDescription();
        equal.setText("=");
        LocalizedText.fitLabelSize(equal);
        rulePane.addActor(equal);
        equal.setPosition(100f + sep * 5.5f, actualY, Align.center);
        Image propImg;
        // Any prop other than Coin or Diamond uses the draw token icon.
        if (prop == PropType.Coin) {
            propImg = UiFactory.newImage("dialog/recharge/j-jinbi3.png");
        } else if (prop == PropType.Diamond) {
            propImg = UiFactory.newImage("dialog/recharge/z-zuanshi3.png");
        } else {
            propImg = UiFactory.newImage("dialog/draw/jiangjuan.png");
        }
        rulePane.addActor(propImg);
        propImg.setPosition(100f + sep * 6.5f, actualY, Align.center);
        Label propAmtLabel = LocalizedText.createScaledDescription(38);
        propAmtLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("x%d", new Object[]{amt}));
        LocalizedText.fitLabelSize(propAmtLabel);
        rulePane.addActor(propAmtLabel);
        // The amount label is left-aligned 15 units past the start of column 7, just after the
        // prop icon.
        propAmtLabel.setPosition(100f + sep * 7f + 15, actualY, Align.left);

        Image sep1 = UiFactory.stageSizedImage();
        sep1.setSize(rulePane.getWidth() - 100f, 3f);
        sep1.getColor().a = 0.30f;
        rulePane.addActor(sep1);
        // The faint divider sits on the row's bottom edge, which is also the returned next y.
        sep1.setPosition(rulePane.getWidth() / 2f, y - 95f, Align.center);
        return y - 95f;
    }

    protected final void spinWithCoins() {
        // With too few coins the shop opens instead of a spin; otherwise the cost is deducted and
        // saved before the reels move.
        if (android.support.graphics.drawable.GameUtils.Helper.getCoins() < COIN_SPIN_COST) {
            CoinShopDialog.showShop();
        } else {
            android.support.graphics.drawable.GameUtils.Helper.useCoins(COIN_SPIN_COST);
            SaveManager.save();
            startSpin();
        }
    }

    protected final void spinWithToken() {
        // With fewer than five tokens nothing happens; there is no shop fallback here.
        if (android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.DrawToken).getValue() >= 5) {
            android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.DrawToken).subtract(5);
            tokenCountLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d/5",
                    new Object[]{android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.DrawToken).getValue()}));
            SaveManager.save();
            startSpin();
        }
    }

    /** 开始旋转. */
    private void startSpin() {
        // Marks every reel stoppable and swaps in the active stop image; stopReel reverts both for
        // each reel.
        spinning = true;
        spinSound.stop();
        stopSound.play(true);
        for (int i = 0; i < stopButtons.length; i++) {
            reelStopping[i] = true;
            stopButtons[i].setDrawable(UiFactory.getDrawable("dialog/draw/stop.png"));
        }
        leverAnim.restart();
        for (int i = 0; i < reelPointers.length; i++) {
            // Reels start 0.3 s apart: ten turns in 1 s easing in, then one turn per 0.2 s
            // forever, until stopReel clears the actions.
            reelPointers[i].addAction(Actions.sequence(Actions.delay(i * 0.3f),
                    Actions.rotateBy(3600f, 1f, Interpolation.sineIn),
                    Actions.repeat(-1, Actions.rotateBy(360f, 0.2f))));
            // Auto-stop after 5 s (5.3 s and 5.6 s for the later reels) if the player has not
            // stopped the reel; the index handed to CallAction comes back as target.
            reelPointers[i].addAction(Actions.sequence(Actions.delay(5f + i * 0.3f), new CallAction(i) {
                @Override
                public void call() {
                    int i = (Integer)target;
                    stopReel(i);
                }
            }));
        }
        lightsAnim.setFrameDuration(0.04f);
    }

    /** 单个滚轮停止旋转. */
    protected final void stopReel(int index) {
        reelStopping[index] = false;
        stopButtons[index].setDrawable(UiFactory.getDrawable("dialog/draw/stop2.png"));
        // Clears both the endless spin and the pending auto-stop, so a manual stop cancels the
        // timed one.
        reelPointers[index].clearActions();
        // The result is drawn at random here, at stop time; the landing animation only displays
        // it.
        int type = RandomUtil.nextInt(DrawTargetType.values().length);
        results[index] = DrawTargetType.values()[type];
        // Aims at the center of symbol type, an odd multiple of the half-share, matching the
        // initial angle set in the constructor.
        float targetRotation = type * 2 + 1;
        targetRotation *= (360f / DrawTargetType.values().length / 2f);
        float currentRotation = reelPointers[index].getRotation();
        // Adds the next whole turn above the current angle so the pointer keeps moving forward;
        // e.g. with a half-share of 30 and type 2 the base is 150, and at a current angle of 1000
        // it becomes 150 + 1000 + (360 - 280) = 1230. An exact multiple of 360 still adds a full
        // turn.
        targetRotation += (currentRotation + (360f - currentRotation % 360f));
        reelPointers[index].addAction(Actions.rotateTo(targetRotation, 1f, Interpolation.sineOut));

        // Only the last reel to stop sees every flag cleared and schedules settlement.
        boolean allStopped = true;
        for (int i = 0; i < 3; i++) {
            if (reelStopping[i]) {
                allStopped = false;
            }
        }
        if (allStopped) {
            // Runs alongside the 1 s rotateTo on the same pointer, so the 1.4 s delay fires
            // settlement after the landing ends.
            reelPointers[index].addAction(Actions.sequence(Actions.delay(1.4f), new CallAction() {
                @Override
                public void call() {
                    settleSpin();
                }
            }));
        }
    }

    /** 结算逻辑. */
    protected final void settleSpin() {
        // Reverses startSpin: idle sound and slow lights come back, and spinning is cleared so new
        // spins are accepted.
        spinSound.play(true);
        stopSound.stop();
        AudioManager.playAssetSound("mfx/sys_17.mp3");
        spinning = false;
        lightsAnim.setFrameDuration(1f);

        DrawTargetType[] ts = results;
        // 3 三个一样
        // 1 三个都不一样
        // 2 两个一样
        int kind = 0;
        // kind is 3 for three equal symbols, 1 for three distinct ones, and 2 otherwise (exactly
        // one pair).
        if (ts[0] == ts[1] && ts[1] == ts[2]) {
            kind = 3;
        } else if (ts[0] != ts[1] && ts[0] != ts[2] && ts[1] != ts[2]) {
            kind = 1;
        } else {
            kind = 2;
        }

        int coin = 0;
        int diamond = 0;
        int token = 0;
        if (kind == 3) {
            // These amounts match the three-of-a-kind rows of the pay table.
            DrawTargetType tp = results[0];
            switch (tp) {
                case FruitA:
                    diamond = 26;
                    break;
                case Bar:
                    diamond = 51;
                    break;
                case Seven:
                    diamond = 101;
                    break;
                case FruitB:
                    coin = 4400;
                    break;
                case FruitC:
                    coin = 6000;
                    break;
            }
        } else if (kind == 2) {
            // Picks the symbol of the matching pair; e.g. Seven, Bar, Seven fails the first test,
            // matches ts[0] == ts[2] and pays 5 diamonds. kind 2 guarantees one test succeeds, so
            // tp is not null at the switch.
            DrawTargetType tp = null;
            if (ts[0] == ts[1])
                tp = ts[0]; else if (ts[0] == ts[2])
                tp = ts[0]; else if (ts[1] == ts[2])
                tp = ts[1];
            switch (tp) {
                case FruitA:
                    coin = 2850;
                    break;
                case Bar:
                    diamond = 1;
                    break;
                case Seven:
                    diamond = 5;
                    break;
                case FruitB:
                    coin = 500;
                    break;
                case FruitC:
                    coin = 900;
                    break;
            }
        } else {
            // All different: any Seven pays 100 coins, else any Bar pays 50, else one draw token;
            // Seven wins when both appear.
            if (ts[0] == DrawTargetType.Seven || ts[1] == DrawTargetType.Seven || ts[2] == DrawTargetType.Seven) {
                coin = 100;
            } else if (ts[0] == DrawTargetType.Bar || ts[1] == DrawTargetType.Bar || ts[2] == DrawTargetType.Bar) {
                coin = 50;
            } else {
                token = 1;
            }
        }
        // Each branch above sets at most one of coin, diamond and token.
        if (coin > 0) {
            android.support.graphics.drawable.GameUtils.Helper.addCoins(coin);
        }
        if (diamond > 0) {
            android.support.graphics.drawable.GameUtils.Helper.addDiamonds(diamond);
        }
        if (token > 0) {
            android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.DrawToken).add(1);
            tokenCountLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d/5",
                    new Object[]{android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.DrawToken).getValue()}));
        }
        // Rewards are saved before the popup is built.
        SaveManager.save();

        Group g = UiFactory.newGroup();
        UiFactory.fitToStage(g);

        Image bg = UiFactory.newImage("dialog/draw/tishi-guang.png");
        g.addActor(bg);
        // Centered on the dialog, it starts at scale 0, pops to 1.2 and then 1, and spins every 4
        // s until it fades and removes itself about 2.1 s in.
        UiFactory.centerOrigin(bg, this);
        bg.setOrigin(Align.center);
        bg.setScale(0f);
        bg.addAction(Actions.repeat(-1, Actions.rotateBy(360f, 4f)));
        bg.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f),
                Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));

        Image dikuang = UiFactory.newImage("dialog/draw/tishi-dikuang.png");
        g.addActor(dikuang);
        dikuang.setHeight(125f);
        UiFactory.centerOrigin(dikuang, this);
        // Fades in once the light has popped, then removes itself at about 2.3 s.
        dikuang.getColor().a = 0f;
        dikuang.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeIn(0.3f),
                Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));

        Group payout = new Group();
        payout.setSize(250f, 115f);
        g.addActor(payout);
        UiFactory.centerOrigin(payout, this);

        // Icon and number follow the same priority as the credits: coin, then diamond, then token.
        int amt = 0;
        Image payoutImg;
        if (coin > 0) {
            payoutImg = UiFactory.newImage("dialog/recharge/j-jinbi3.png");
            amt = coin;
        } else if (diamond > 0) {
            payoutImg = UiFactory.newImage("dialog/recharge/z-zuanshi3.png");
            amt = diamond;
        } else {
            payoutImg = UiFactory.newImage("dialog/draw/jiangjuan.png");
            amt = token;
        }
        payout.addActor(payoutImg);
        payoutImg.setPosition(60f, payout.getHeight() / 2f, Align.center);
        Label payoutAmt = LocalizedText.createTitle();
        payoutAmt.setText(android.support.graphics.drawable.GameUtils.Helper.format("x %d", new Object[]{amt}));
        LocalizedText.fitLabelSize(payoutAmt);
        payout.addActor(payoutAmt);
        payoutAmt.setPosition(payoutImg.getX() + payoutImg.getWidth() + 10f, payout.getHeight() / 2f, Align.left);
        payout.setOrigin(Align.center);
        payout.setScale(0f);
        // Scales in over 0.3 s and removes itself about 2.1 s in.
        payout.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.3f),
                Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));

        ScreenManager.getTopLayer().addActor(g);
        // This delay gives g an action for 0.4 s; the tap handler checks g.hasActions, so taps in
        // that window are refused and the popup cannot be closed at once.
        g.addAction(Actions.delay(0.4f));
        // A stage-sized invisible actor catches taps anywhere; g stays on the top layer until a
        // tap is accepted, even after its children have removed themselves.
        Actor clickArea = new Actor();
        UiFactory.fitToStage(clickArea);
        g.addActor(clickArea);
        clickArea.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only g's own actions count, not its children's animations; the fade-out added
                // here also makes later taps return false until g is removed.
                if (!g.hasActions()) {
                    g.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
                    return super.touchDown(event, x, y, pointer, button);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Shown on the coin button's label and charged by spinWithCoins.
     */
    private static final int COIN_SPIN_COST = 1000;

    /**
     * Rules overlay built in the constructor; its parent is this dialog only while it is shown.
     */
    Group root;
    private Group reelGroup;
    private ScrollPane reelPane;
    private FrameAnimation lightsAnim;
    private FrameAnimation leverAnim;
    private Label coinCountLabel;
    private Label tokenCountLabel;
    private LevelPanel levelPanel;
    private CoinDisplay coinDisplay;
    private DiamondDisplay diamondDisplay;

    @Override
    protected void onBack() {
        // Back is ignored mid-spin; with the rules overlay open it closes only the overlay.
        if (!spinning) {
            if (root.getParent() == this) {
                root.remove();
            } else {
                super.onBack();
            }
        }
    }

    @Override
    protected void onShow() {
        // Starts the idle loop; startSpin swaps it for stopSound.
        spinSound.play(true);
    }

    @Override
    protected void onHide() {
        // Both loops are stopped so that no sound outlives the dialog.
        stopSound.stop();
        spinSound.stop();
    }

}
