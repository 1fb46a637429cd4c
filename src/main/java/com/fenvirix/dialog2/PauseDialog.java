/*
 * Builds a pause overlay whose entire layout, buttons and audio toggles are created in the
 * constructor, so buildLayout only has to show it. Close and continue dismiss the dialog, while
 * home and replay call AppBootstrap.onDialogClosed and then switch to a new scene. The music and
 * sound switches write their flag to the save data, apply it through AudioManager, save, and
 * animate. Their starting positions are read from the same flags. When a video ad is ready,
 * onAdDone shifts the content and adds a reward image; onNoAd puts the content back and hides that
 * image.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.editor.HomeScene;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.common.ui.DialogManager;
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
 * Each switch is a Group that stacks the on icon above the off icon, so fading the on icon to
 * alpha 0 reveals the off icon beneath it.
 */
public final class PauseDialog extends AdGatedDialog {
    private Group content;
    Image musicBar;
    Image soundBar;
    Group musicToggle;
    Image musicOnIcon;
    Group soundToggle;
    Image soundOnIcon;
    private Image background;
    private Image frame;
    private ButtonActor closeButton;
    private ButtonActor replayButton;
    private ButtonActor homeButton;
    private ButtonActor continueButton;
    private Image adImage;
    private Image musicOffIcon;
    private Image soundOffIcon;

    public PauseDialog() {
        addMask();
        content = UiFactory.newGroup();
        UiFactory.fitToStage(content);
        addActor(content);

        // The 512x416 background is centred in content and then raised by 100. Every later
        // position is computed from its final x and y, so it has to be placed first.
        background = FrameFactory.createOuterFrame();
        background.setSize(512, 416);
        content.addActor(background);
        UiFactory.centerOrigin(background, content);
        background.moveBy(0, 100f);

        frame = FrameFactory.createInnerFrame();
        frame.setSize(480, 310);
        content.addActor(frame);
        // The 480x310 inner frame sits bottom-centred, 15 above the bottom edge of the background.
        frame.setPosition(background.getX() + background.getWidth() / 2, background.getY() + 15f, Align.bottom);

        var titleLabel = LocalizedText.createTitle();
        titleLabel.setText("Pause");
        content.addActor(titleLabel);
        LocalizedText.fitLabelSize(titleLabel);
        titleLabel.setPosition(background.getX() + background.getWidth() / 2, background.getY() + background.getHeight() - 45f, Align.center);

        closeButton = new ButtonActor("dialog/common/guanbi-anniu.png");
        content.addActor(closeButton);
        // The close button's top-right corner is inset 10 from the right edge and 15 from the top
        // edge of the background.
        closeButton.setPosition(background.getX() + background.getWidth() - 10, background.getY() + background.getHeight() - 15f, Align.topRight);
        closeButton.clickListener = new Listener() {
            @Override
            public void onEvent(Object sender) {
                close();
            }
        };

        replayButton = new ButtonActor("dialog/common/chonglai-anniu.png");
        content.addActor(replayButton);
        // Replay is bottom-centred 45 above the background's bottom and anchors the row. Home's
        // right edge sits 30 to its left, and continue's left edge sits 30 past its right edge.
        replayButton.setPosition(background.getX() + background.getWidth() / 2, background.getY() + 45f, Align.bottom);
        replayButton.clickListener = new Listener() {
            @Override
            public void onEvent(Object sender) {
                // onDialogClosed is called before the screen change, and a fresh LevelScene is
                // built for each tap.
                AppBootstrap.onDialogClosed();
                ScreenManager.changeScreen(new LevelScene());
            }
        };

        homeButton = new ButtonActor("dialog/common/zhuye-anniu.png");
        content.addActor(homeButton);
        homeButton.setPosition(replayButton.getX() - 30f, replayButton.getY(), Align.bottomRight);
        homeButton.clickListener = new Listener() {
            @Override
            public void onEvent(Object sender) {
                AppBootstrap.onDialogClosed();
                ScreenManager.changeScreen(new HomeScene());
            }
        };

        continueButton = new ButtonActor("dialog/common/jixu-anniu.png");
        content.addActor(continueButton);
        continueButton.setPosition(replayButton.getX() + replayButton.getWidth() + 30f, replayButton.getY(), Align.bottomLeft);
        continueButton.clickListener = new Listener() {
            @Override
            public void onEvent(Object sender) {
                close();
            }
        };

        //Audio
        var musicLabel = UiFactory.newImage("dialog/common/yinyue.png");
        var soundLabel = UiFactory.newImage("dialog/common/yinxiao.png");
        content.addActor(musicLabel);
        content.addActor(soundLabel);
        // The music label's right edge is 170 from the background's left edge, centred 265 above
        // its bottom. The sound label's top-right corner sits 35 below the music label's bottom
        // and is right-aligned with it.
        musicLabel.setPosition(background.getX() + 170, background.getY() + 265, Align.right);
        soundLabel.setPosition(musicLabel.getX() + musicLabel.getWidth(), musicLabel.getY() - 35f, Align.topRight);

        musicBar = UiFactory.newImage("dialog/common/shengyidaxiao-di.png");
        // The sound bar reuses the music bar's drawable, so both bars share one texture and one
        // size.
        this.soundBar = new Image(musicBar.getDrawable());
        content.addActor(musicBar);
        content.addActor(this.soundBar);
        // Each bar starts 38 to the right of its label's right edge and is vertically centred on
        // the label.
        musicBar.setPosition(musicLabel.getX() + musicLabel.getWidth() + 38, musicLabel.getY() + musicLabel.getHeight() / 2, Align.left);
        soundBar.setPosition(soundLabel.getX() + soundLabel.getWidth() + 38, soundLabel.getY() + soundLabel.getHeight() / 2, Align.left);
        // The label is nudged 12 to the right only after the bar has been placed from its old
        // position, so the bar does not move with it.
        musicLabel.moveBy(12, 0f);

        musicToggle = UiFactory.newGroup();
        musicOffIcon = UiFactory.newImage("dialog/common/off.png");
        musicOnIcon = UiFactory.newImage("dialog/common/on.png");
        musicToggle.setSize(musicOffIcon.getWidth(), musicOffIcon.getHeight());
        musicToggle.addActor(musicOffIcon);
        musicToggle.addActor(musicOnIcon);
        content.addActor(musicToggle);
        // The left end of the bar is the "on" position, and the right end (Align.right at bar x +
        // width) is the "off" position.
        musicToggle.setPosition(musicBar.getX(), musicBar.getY() + musicBar.getHeight() / 2, Align.left);

        soundToggle = UiFactory.newGroup();
        soundOffIcon = new Image(musicOffIcon.getDrawable());
        soundOnIcon = new Image(musicOnIcon.getDrawable());
        // The sound switch takes the music switch's size, which is the size of the off icon.
        soundToggle.setSize(musicToggle.getWidth(), musicToggle.getHeight());
        soundToggle.addActor(soundOffIcon);
        soundToggle.addActor(soundOnIcon);
        content.addActor(soundToggle);
        soundToggle.setPosition(soundBar.getX(), soundBar.getY() + soundBar.getHeight() / 2, Align.left);

        musicToggle.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // While the 0.2 s slide is still running, the tap is ignored and false is
                // returned. This keeps a second tap from flipping the flag again before the toggle
                // reaches its end.
                if (!musicToggle.hasActions()) {
                    if (SaveManager.getSaveData().musicEnabled == true) {
                        SaveManager.getSaveData().musicEnabled = false;
                        AudioManager.setMusicEnabled(false);
                        // Switching off slides the toggle's right edge to the bar's right end and
                        // fades the on icon out over the same 0.2 s.
                        musicToggle.addAction(Actions.moveToAligned(musicBar.getX() + musicBar.getWidth(), musicBar.getY() + musicBar.getHeight() / 2, Align.right, 0.2f));
                        musicOnIcon.addAction(Actions.fadeOut(0.2f));
                    } else {
                        SaveManager.getSaveData().musicEnabled = true;
                        AudioManager.setMusicEnabled(true);
                        musicToggle.addAction(Actions.moveToAligned(musicBar.getX(), musicBar.getY() + musicBar.getHeight() / 2, Align.left, 0.2f));
                        musicOnIcon.addAction(Actions.fadeIn(0.2f));
                    }

                    // The save runs after both branches, so each tap saves the new flag
                    // immediately.
                    SaveManager.save();
                    return super.touchDown(event, x, y, pointer, button);
                } else {
                    return false;
                }
            }
        });

        // The start position matches the stored flag with no animation. When music is disabled,
        // the toggle is placed at the right end and the on icon is fully transparent, exactly as a
        // completed "off" tap would leave it.
        if (SaveManager.getSaveData().musicEnabled == false) {
            musicToggle.setPosition(musicBar.getX() + musicBar.getWidth(), musicBar.getY() + musicBar.getHeight() / 2, Align.right);
            musicOnIcon.getColor().a = 0;
        }

        soundToggle.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!soundToggle.hasActions()) {
                    if (SaveManager.getSaveData().soundEnabled == true) {
                        SaveManager.getSaveData().soundEnabled = false;
                        AudioManager.setSoundEnabled(false);
                        soundToggle.addAction(Actions.moveToAligned(soundBar.getX() + soundBar.getWidth(), soundBar.getY() + soundBar.getHeight() / 2, Align.right, 0.2f));
                        soundOnIcon.addAction(Actions.fadeOut(0.2f));
                    } else {
                        SaveManager.getSaveData().soundEnabled = true;
                        AudioManager.setSoundEnabled(true);
                        soundToggle.addAction(Actions.moveToAligned(soundBar.getX(), soundBar.getY() + soundBar.getHeight() / 2, Align.left, 0.2f));
                        soundOnIcon.addAction(Actions.fadeIn(0.2f));
                    }

                    SaveManager.save();
                    return super.touchDown(event, x, y, pointer, button);
                } else {
                    return false;
                }
            }
        });

        // This applies the same no-animation start-up sync for the sound flag.
        if (SaveManager.getSaveData().soundEnabled == false) {
            soundToggle.setPosition(soundBar.getX() + soundBar.getWidth(), soundBar.getY() + soundBar.getHeight() / 2, Align.right);
            soundOnIcon.getColor().a = 0;
        }
        // ready is set only after every actor and listener has been created.
        ready = true;
    }

    @Override
    public final void onAdDone() {
        // The content group is shifted by (-290, -60) whenever an ad is available.
        content.setPosition(-290f, -60f);

        if (AppBootstrap.isVideoAdReady()) {
            // The ad image is created once and reused on later calls. Nothing is added when no
            // video ad is ready, but onDialogShown still runs.
            if (adImage == null) {
                adImage = UiFactory.newImage("dialog/common/kanguanggao_h.png");
                content.addActor(adImage);
                adImage.setPosition(background.getX() + background.getWidth() / 2, background.getY() - 10f, Align.top);
                adImage.addListener(new ClickAdapter(new Listener() {
                    @Override
                    public void onEvent(Object tappedImage) {
                        ((Actor) tappedImage).remove();

                        AppBootstrap.logVideoAdClick("PauseDialog");
                        AppBootstrap.showVideoAd("PauseDialog", new Listener() {
                            @Override
                            public void onEvent(Object rewarded) {
                                // Only a Boolean true counts as a reward. In that case it records
                                // one achievement step, calls addDiamonds with 2, saves, and logs;
                                // null or false does nothing.
                                if (rewarded != null && (boolean) rewarded) {
                                    AchieveRecordType.WatchVideoAdTimes.record(1);
                                    android.support.graphics.drawable.GameUtils.Helper.addDiamonds(2);
                                    SaveManager.save();
                                    AppBootstrap.logVideoAdReward("PauseDialog");
                                }
                            }
                        });
                    }
                }));
            } else {
                // A tapped image was removed from content, so it is added back first.
                content.addActor(adImage);
                adImage.setVisible(true);
            }
        }

        AppBootstrap.onDialogShown();
    }

    @Override
    public final void onNoAd() {
        // The content returns to the origin, and an existing ad image is hidden rather than
        // removed, so a later onAdDone can show it again.
        content.setPosition(0f, 0f);

        if (adImage != null) {
            adImage.setVisible(false);
        }
    }

    @Override
    protected final void buildLayout() {
        // All actors are built in the constructor, so layout only needs to show the dialog.
        show();
    }

    @Override
    protected final void onBack() {
        // With shopType 1 and no current dialog in DialogManager, gameplay resumes. Every other
        // case, including shopType other than 1, reports a dialog shown instead. onDialogClosed is
        // called in every case.
        if (GameData.shopType == 1) {
            if (DialogManager.currentDialog == null) {
                AppBootstrap.onGameplayResumed();
            } else {
                AppBootstrap.onDialogShown();
            }
        } else {
            AppBootstrap.onDialogShown();
        }

        AppBootstrap.onDialogClosed();
    }
}
