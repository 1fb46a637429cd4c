/*
 * Builds the level-complete screen. The constructor only fades in the mask and creates the content
 * group; buildLayout then builds everything from the data passed to setData. That includes sliding
 * curtains, a window that drops in showing the level number, three rows of customer count, tip and
 * income, home and replay buttons, and an optional video-ad button. It also stops all audio, plays
 * a sound, and adds a coin display. onAdDone removes the curtains and moves the ad image into
 * content, so it needs buildLayout to have run. onBack does nothing and canClose returns false.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.LevelConfig;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.dialog.CoinDisplay;
import com.fenvirix.editor.HomeScene;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.actor.AdGatedDialog;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

/**
 * Win screen shown when a level is completed. setData must be called before buildLayout, because
 * buildLayout reads levelConfig, tip and income while building the rows.
 */
public final class WinDialog extends AdGatedDialog {
    private Group content;
    private Image adImage;
    private Image curtainLeft;
    private Image curtainRight;
    private int income;
    private int tip;
    private LevelConfig levelConfig;

    private ButtonActor homeButton;
    private ButtonActor replayButton;

    public WinDialog() {
        // The mask starts fully transparent and fades to alpha 0.4 over 0.4 s.
        var bg = addMask();
        bg.getColor().a = 0;
        bg.addAction(Actions.alpha(0.4f, 0.4f));

        content = UiFactory.newGroup();
        addActor(content);
        UiFactory.fitToStage(content);
        ready = true;
    }

    @Override
    public final void onAdDone() {
        // The content group is shifted by (-290, 15) when an ad is available.
        content.setPosition(-290f, 15f);

        curtainLeft.remove();
        curtainRight.remove();

        if (adImage != null) {
            var region = UiFactory.getRegion("dialog/common/kanguanggao_h.png");
            adImage.setDrawable(new TextureRegionDrawable(region));
            // The image switches to another region and is resized to match that region. Adding it
            // to content takes it out of window, because a scene2d actor has only one parent. It
            // is then bottom-centred 15 below the dialog.
            adImage.setSize(region.getRegionWidth(), region.getRegionHeight());
            content.addActor(adImage);
            adImage.setPosition(getWidth() / 2, -15f, Align.bottom);
        }

        AppBootstrap.onDialogShown();
    }

    @Override
    public final void onNoAd() {
        // This only resets the content position; the curtains and the window-placed ad image stay
        // as they are.
        content.setPosition(0f, 0f);
    }

    public final void setData(LevelConfig levelConfig, int income, int tip) {
        this.levelConfig = levelConfig;
        this.income = income;
        this.tip = tip;
    }

    @Override
    protected final void buildLayout() {
        //Ending
        curtainLeft = UiFactory.newImage("xpic/chuanglian.png");
        content.addActor(curtainLeft);
        curtainLeft.setPosition(0, getHeight(), Align.topLeft);
        // The left curtain's top-left corner starts at (0, height) and is pushed one width to the
        // left, fully offscreen. It then slides back by that width over 1 s.
        curtainLeft.moveBy(-curtainLeft.getWidth(), 0f);
        curtainLeft.addAction(Actions.moveBy(curtainLeft.getWidth(), 0f, 1));
        curtainRight = new Image(curtainLeft.getDrawable());
        content.addActor(curtainRight);
        curtainRight.setOrigin(Align.left);
        // With origin at the left edge, scaleX -1 mirrors the curtain so it extends leftwards from
        // x. At x = width + w it covers [width, width + w], which is offscreen, and after the 1 s
        // slide it covers [width - w, width].
        curtainRight.setScaleX(-1);
        curtainRight.setPosition(getWidth(), getHeight(), Align.topLeft);
        curtainRight.moveBy(curtainRight.getWidth(), 0f);
        curtainRight.addAction(Actions.moveBy(-curtainRight.getWidth(), 0f, 1));

        var window = new Group();
        content.addActor(window);
        {
            var outerFrame = FrameFactory.createOuterFrame();
            outerFrame.setSize(510, 586);
            window.addActor(outerFrame);
            // The window takes the 510x586 outer frame's size, and all positions inside it are
            // relative to that box.
            window.setSize(outerFrame.getWidth(), outerFrame.getHeight());

            var innerFrame = FrameFactory.createInnerFrame();
            innerFrame.setSize(476, 470);
            window.addActor(innerFrame);
            innerFrame.setPosition(window.getWidth() / 2, 20, Align.bottom);

            var caidai = UiFactory.newImage("dialog/common/caidai2.png");
            window.addActor(caidai);
            caidai.setPosition(window.getWidth() / 2, window.getHeight() - 30f, Align.top);

            var levelLabel = LocalizedText.createScaledDescription(40);
            window.addActor(levelLabel);
            levelLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format(LocalizedText.translate("Level: %d"),
                    new Object[]{GameData.levelNumber}));
            LocalizedText.fitLabelSize(levelLabel);
            levelLabel.setPosition(window.getWidth() / 2, window.getHeight() - 125f, Align.top);
            //Data
            var customerFrame = FrameFactory.createFrame("dialog/common/shuju-di.png", 13, 13, 13, 13);
            // The three row backgrounds share one drawable, and each is 428 wide.
            var tipFrame = new Image(customerFrame.getDrawable());
            var incomeFrame = new Image(customerFrame.getDrawable());
            customerFrame.setWidth(428);
            tipFrame.setWidth(customerFrame.getWidth());
            incomeFrame.setWidth(customerFrame.getWidth());

            window.addActor(customerFrame);
            window.addActor(tipFrame);
            window.addActor(incomeFrame);
            customerFrame.setPosition(window.getWidth() / 2, window.getHeight() - 180, Align.top);
            // The tip row's top-left sits 20 below the customer row's bottom, and the income row
            // sits 20 below the tip row's bottom.
            tipFrame.setPosition(customerFrame.getX(), customerFrame.getY() - 20, Align.topLeft);
            incomeFrame.setPosition(customerFrame.getX(), tipFrame.getY() - 20, Align.topLeft);

            var customerLabel = LocalizedText.createScaledDescription(32);
            customerLabel.setText(LocalizedText.translate("Customer:"));
            LocalizedText.fitLabelSize(customerLabel);
            window.addActor(customerLabel);
            customerLabel.setPosition(customerFrame.getX() + 10, customerFrame.getY() + customerFrame.getHeight() / 2, Align.left);

            var tipLabel = LocalizedText.createScaledDescription(32);
            tipLabel.setText(LocalizedText.translate("Tip:"));
            LocalizedText.fitLabelSize(tipLabel);
            window.addActor(tipLabel);
            tipLabel.setPosition(tipFrame.getX() + 10, tipFrame.getY() + tipFrame.getHeight() / 2, Align.left);

            var incomeLabel = LocalizedText.createScaledDescription(32);
            incomeLabel.setText(LocalizedText.translate("Income:"));
            LocalizedText.fitLabelSize(incomeLabel);
            window.addActor(incomeLabel);
            incomeLabel.setPosition(incomeFrame.getX() + 10, incomeFrame.getY() + incomeFrame.getHeight() / 2, Align.left);

            var customerIcon = UiFactory.newImage("dialog/common/guke-icon.png");
            window.addActor(customerIcon);
            // Each icon is centred 30 in from its row's right edge. Each number is right-aligned
            // 75 from that edge so it ends before the icon.
            customerIcon.setPosition(customerFrame.getX() + customerFrame.getWidth() - 30, customerFrame.getY() + customerFrame.getHeight() / 2, Align.center);

            var tipIcon = UiFactory.newImage("dialog/common/shengji-jinbi.png");
            window.addActor(tipIcon);
            tipIcon.setPosition(tipFrame.getX() + tipFrame.getWidth() - 30, tipFrame.getY() + tipFrame.getHeight() / 2, Align.center);

            var incomeIcon = UiFactory.newImage("dialog/common/shengji-jinbi.png");
            window.addActor(incomeIcon);
            incomeIcon.setPosition(incomeFrame.getX() + incomeFrame.getWidth() - 30, incomeFrame.getY() + incomeFrame.getHeight() / 2, Align.center);

            var orderLabel = LocalizedText.createScaledDescription(38);
            // The customer count shown is the length of the pattern string, so a 5-character
            // pattern displays "5". levelConfig must already be set here.
            orderLabel.setText(String.valueOf(levelConfig.getCustomerPattern().length()));
            LocalizedText.fitLabelSize(orderLabel);
            window.addActor(orderLabel);
            orderLabel.setPosition(customerFrame.getX() + customerFrame.getWidth() - 75, customerFrame.getY() + customerFrame.getHeight() / 2, Align.right);

            var tipNumber = LocalizedText.createScaledDescription(38);
            tipNumber.setText(String.valueOf(tip));
            LocalizedText.fitLabelSize(tipNumber);
            window.addActor(tipNumber);
            tipNumber.setPosition(tipFrame.getX() + tipFrame.getWidth() - 75, tipFrame.getY() + tipFrame.getHeight() / 2, Align.right);

            var incomeNumber = LocalizedText.createScaledDescription(38);
            incomeNumber.setText(String.valueOf(income));
            LocalizedText.fitLabelSize(incomeNumber);
            window.addActor(incomeNumber);
            incomeNumber.setPosition(incomeFrame.getX() + incomeFrame.getWidth() - 75, incomeFrame.getY() + incomeFrame.getHeight() / 2, Align.right);

            //Button
            replayButton = new ButtonActor("dialog/common/chonglai-anniu.png");
            homeButton = new ButtonActor("dialog/common/zhuye-anniu.png");
            window.addActor(homeButton);
            window.addActor(replayButton);
            // Replay's left edge is 30 right of the window centre and home's right edge is 30 left
            // of it, leaving a 60-wide gap. Both share replay's y.
            replayButton.setPosition(window.getWidth() / 2 + 30f, outerFrame.getY() + 40, Align.bottomLeft);
            homeButton.setPosition(window.getWidth() / 2 - 30f, replayButton.getY(), Align.bottomRight);
            replayButton.clickListener = new Listener() {
                @Override
                public void onEvent(Object sender) {
                    AppBootstrap.onDialogClosed();
                    ScreenManager.changeScreen(new LevelScene());
                    // The restart is logged with GameData.levelId after the screen change has been
                    // requested.
                    AppBootstrap.logLevelRestart(GameData.levelId);
                }
            };
            homeButton.clickListener = new Listener() {
                @Override
                public void onEvent(Object sender) {
                    AppBootstrap.onDialogClosed();
                    ScreenManager.changeScreen(new HomeScene());
                }
            };

            //Ad
            if (AppBootstrap.isVideoAdReady()) {
                adImage = UiFactory.newImage("dialog/common/kanguanggao.png");
                window.addActor(adImage);
                adImage.setPosition(outerFrame.getX() - 20f, outerFrame.getY() + 35, Align.bottomRight);
                adImage.addListener(new ClickAdapter(new Listener() {
                    @Override
                    public void onEvent(Object adButton) {
                        ((Actor) adButton).remove();

                        AppBootstrap.logVideoAdClick("WinDialog");
                        AppBootstrap.showVideoAd("WinDialog", new Listener() {
                            @Override
                            public void onEvent(Object rewarded) {
                                // A reward requires a Boolean true. It records one achievement
                                // step, calls addDiamonds with 2, saves, then logs the reward;
                                // null or false gives nothing.
                                if (rewarded != null && (boolean) rewarded) {
                                    AchieveRecordType.WatchVideoAdTimes.record(1);
                                    android.support.graphics.drawable.GameUtils.Helper.addDiamonds(2);
                                    SaveManager.save();
                                    AppBootstrap.logVideoAdReward("WinDialog");
                                }
                            }
                        });
                    }
                }));
            }

            //Decoration
            var guang1 = UiFactory.newImage("dialog/common/guang.png");
            UiFactory.disableTouch(guang1);
            guang1.setOrigin(Align.top);
            window.addActor(guang1);
            guang1.setPosition(outerFrame.getX() - 15f, window.getHeight() + 110f, Align.top);
            // The light stays visible for 1.5 s, hides for 0.4 s, then blinks 3 times (0.1 s on,
            // 0.1 s off) before removing itself, about 2.5 s in all. Touch is disabled so it never
            // blocks taps.
            guang1.addAction(Actions.sequence(Actions.delay(1.5f), Actions.visible(false), Actions.delay(0.4f), Actions.repeat(3,
                    Actions.sequence(Actions.visible(true), Actions.delay(0.1f), Actions.visible(false), Actions.delay(0.1f))),
                    Actions.removeActor()));

            var guang2 = UiFactory.newImage("dialog/common/guang.png");
            UiFactory.disableTouch(guang2);
            guang2.setOrigin(Align.top);
            window.addActor(guang2);
            // The second light mirrors the first, 15 outside the frame's right edge and 110 above
            // the window's top.
            guang2.setPosition(outerFrame.getX() + outerFrame.getWidth() + 15f, window.getHeight() + 110f, Align.top);
            guang2.addAction(Actions.sequence(Actions.delay(1.5f), Actions.visible(false), Actions.delay(0.4f), Actions.repeat(3,
                    Actions.sequence(Actions.visible(true), Actions.delay(0.1f), Actions.visible(false), Actions.delay(0.1f))),
                    Actions.removeActor()));

            window.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            // y is the gap between the centred window's bottom and the dialog top. For example,
            // with height 1000 and window height 586, window y is 207 and y is 793. The window is
            // moved up to start just above the top edge, then slides down by y in 0.2 s.
            float y = getHeight() - window.getY();
            window.moveBy(0, y);
            window.addAction(Actions.sequence(
                    Actions.moveBy(0, -y, 0.2f)
            ));
        }

        // All music and sounds are stopped before the sound file plays, so it is the only audio
        // heard.
        AudioManager.stopMusic();
        AudioManager.stopAllSounds();
        AudioManager.playAssetSound("mfx/sys_04.mp3");

        var coinDisplay = new CoinDisplay();
        // The coin display is added to the dialog, not to content, so the content shift in
        // onAdDone does not move it.
        addActor(coinDisplay);
        coinDisplay.setPosition(825f, getHeight(), Align.topLeft);

        // show is called last, after every actor and action has been attached.
        show();
    }

    @Override
    protected final void onBack() {

    }

    @Override
    public final boolean canClose() {
        // Always returns false, and onBack is empty. The only exits built here are the home and
        // replay buttons, which change the screen.
        return false;
    }
}
