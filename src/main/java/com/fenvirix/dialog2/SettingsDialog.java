/*
 * Builds a settings panel with sliding toggles for music and sound effects and a drop-down for
 * choosing between two languages. Each toggle flips its flag in the save data, tells AudioManager,
 * animates and saves at once; the constructor reads the same flags once to place each toggle at
 * the start. The language rows set the language, save and swap in a new HomeScene that reopens
 * settings. onHide collapses the drop-down.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.editor.HomeScene;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

public final class SettingsDialog extends BaseDialog {
    private Group content;
    private Image panel;
    private Image panelFrame;
    private ButtonActor closeButton;

    /**
     * Parts of the two toggles used by the touch listeners; each on image's alpha shows whether
     * its setting is enabled.
     */
    Image musicOnImage;
    Image effectOnImage;
    Image volumeTrack;
    Image effectTrack;
    Group musicToggle;
    Group effectToggle;
    private Image musicOffImage;
    private Image effectOffImage;
    private Label languageLabel;
    Group languageMenu;

    /**
     * Most actors are placed from the panel's bounds, so the panel is centred and raised 100 first
     * and everything after follows it.
     */
    public SettingsDialog() {
        addMask();
        content = UiFactory.newGroup();
        UiFactory.fitToStage(content);
        addActor(content);

        panel = FrameFactory.createOuterFrame();
        panel.setSize(512, 416);
        content.addActor(panel);
        UiFactory.centerOrigin(panel, content);
        panel.moveBy(0, 100);

        panelFrame = FrameFactory.createInnerFrame();
        panelFrame.setSize(480, 310);
        content.addActor(panelFrame);
        // Centred on the panel, 15 above its bottom edge.
        panelFrame.setPosition(panel.getX() + panel.getWidth() / 2, panel.getY() + 15, Align.bottom);

        Label title = LocalizedText.createTitle();
        title.setText(LocalizedText.translate("Config"));
        content.addActor(title);
        LocalizedText.fitLabelSize(title);
        title.setPosition(panel.getX() + panel.getWidth() / 2, panel.getY() + panel.getHeight() - 45, Align.center);

        closeButton = new ButtonActor("dialog/common/guanbi-anniu.png");
        content.addActor(closeButton);
        closeButton.setPosition(panel.getX() + panel.getWidth() - 10, panel.getY() + panel.getHeight() - 15, Align.topRight);
        closeButton.clickListener = new Listener<ButtonActor>() {
            @Override
            public void onEvent(ButtonActor caller) {
                SettingsDialog.this.close();
            }
        };

        Image musicIcon = UiFactory.newImage("dialog/common/yinyue.png");
        Image effectIcon = UiFactory.newImage("dialog/common/yinxiao.png");
        content.addActor(musicIcon);
        content.addActor(effectIcon);
        // Music icon's right edge sits 170 right of the panel and its centre 265 up; the effect
        // icon's top goes 35 below the music icon's bottom, right edges lined up.
        musicIcon.setPosition(panel.getX() + 170, panel.getY() + 265, Align.right);
        effectIcon.setPosition(musicIcon.getX() + musicIcon.getWidth(), musicIcon.getY() - 35, Align.topRight);

        volumeTrack = UiFactory.newImage("dialog/common/shengyidaxiao-di.png");
        effectTrack = new Image(volumeTrack.getDrawable());
        content.addActor(volumeTrack);
        content.addActor(effectTrack);
        // Tracks start 38 past each icon's right edge and are centred on the icon vertically.
        volumeTrack.setPosition(musicIcon.getX() + musicIcon.getWidth() + 38, musicIcon.getY() + musicIcon.getHeight() / 2,
                Align.left);
        effectTrack.setPosition(effectIcon.getX() + effectIcon.getWidth() + 38,
                effectIcon.getY() + effectIcon.getHeight() / 2, Align.left);

        // Moved only after the tracks and effect icon have used its old position, so they keep
        // their places.
        musicIcon.moveBy(12, 0);

        musicToggle = UiFactory.newGroup();
        musicOffImage = UiFactory.newImage("dialog/common/off.png");
        musicOnImage = UiFactory.newImage("dialog/common/on.png");
        // Each toggle group takes the off image's size and stacks the on image above it, so fading
        // the on image reveals the off image. The group starts at the track's left end, the
        // enabled position.
        musicToggle.setSize(musicOffImage.getWidth(), musicOffImage.getHeight());
        musicToggle.addActor(musicOffImage);
        musicToggle.addActor(musicOnImage);
        content.addActor(musicToggle);
        musicToggle.setPosition(volumeTrack.getX(),
                volumeTrack.getY() + volumeTrack.getHeight() / 2, Align.left);

        effectToggle = UiFactory.newGroup();
        effectOffImage = new Image(musicOffImage.getDrawable());
        effectOnImage = new Image(musicOnImage.getDrawable());
        effectToggle.setSize(musicToggle.getWidth(), musicToggle.getHeight());
        effectToggle.addActor(effectOffImage);
        effectToggle.addActor(effectOnImage);
        content.addActor(effectToggle);
        effectToggle.setPosition(effectTrack.getX(),
                effectTrack.getY() + effectTrack.getHeight() / 2, Align.left);

        musicToggle.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Ignores taps while the 0.2-second slide runs, so quick taps cannot queue
                // conflicting moves; returning false leaves the touch unhandled.
                if (musicToggle.hasActions()) {
                    return false;
                }
                // Disabling slides the toggle to the track's right end and fades the on image out;
                // enabling slides it to the left end and fades it in. The flag and AudioManager
                // change at once, before the animation, and either branch is then saved.
                if (SaveManager.getSaveData().musicEnabled) {
                    SaveManager.getSaveData().musicEnabled = false;
                    AudioManager.setMusicEnabled(false);
                    musicToggle.addAction(Actions.moveToAligned(volumeTrack.getX() + volumeTrack.getWidth(),
                            volumeTrack.getY() + volumeTrack.getHeight() / 2, Align.right, .2f));
                    musicOnImage.addAction(Actions.fadeOut(.2f));
                } else {
                    SaveManager.getSaveData().musicEnabled = true;
                    AudioManager.setMusicEnabled(true);
                    musicToggle.addAction(Actions.moveToAligned(volumeTrack.getX(),
                            volumeTrack.getY() + volumeTrack.getHeight() / 2, Align.left, .2f));
                    musicOnImage.addAction(Actions.fadeIn(.2f));
                }
                SaveManager.save();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Matches the saved state without animation: disabled puts the group at the right end with
        // the on image fully transparent.
        if (!SaveManager.getSaveData().musicEnabled) {
            musicToggle.setPosition(volumeTrack.getX() + volumeTrack.getWidth(),
                    volumeTrack.getY() + volumeTrack.getHeight() / 2, Align.right);
            musicOnImage.getColor().a = 0;
        }
        // Same toggle logic as music, driven by the sound flag and the effect track.
        effectToggle.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (effectToggle.hasActions()) {
                    return false;
                }
                if (SaveManager.getSaveData().soundEnabled) {
                    SaveManager.getSaveData().soundEnabled = false;
                    AudioManager.setSoundEnabled(false);
                    effectToggle.addAction(Actions.moveToAligned(effectTrack.getX() + effectTrack.getWidth(),
                            effectTrack.getY() + effectTrack.getHeight() / 2, Align.right, .2f));
                    effectOnImage.addAction(Actions.fadeOut(.2f));
                } else {
                    SaveManager.getSaveData().soundEnabled = true;
                    AudioManager.setSoundEnabled(true);
                    effectToggle.addAction(Actions.moveToAligned(effectTrack.getX(),
                            effectTrack.getY() + effectTrack.getHeight() / 2, Align.left, .2f));
                    effectOnImage.addAction(Actions.fadeIn(.2f));
                }
                SaveManager.save();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        if (!SaveManager.getSaveData().soundEnabled) {
            effectToggle.setPosition(effectTrack.getX() + effectTrack.getWidth(),
                    effectTrack.getY() + effectTrack.getHeight() / 2, Align.right);
            effectOnImage.getColor().a = 0;
        }

        Label languageDescriptionLabel = LocalizedText.createScaledDescription(30);
        languageDescriptionLabel.setText(LocalizedText.translate("Language selection:"));
        LocalizedText.fitLabelSize(languageDescriptionLabel);
        content.addActor(languageDescriptionLabel);
        // Centred on the dialog's width, 20 below the effect toggle's bottom.
        languageDescriptionLabel.setPosition(getWidth() / 2, effectToggle.getY() - 20, Align.top);

        Image languageIcon = UiFactory.newImage("dialog/common/shurukuang.png");
        content.addActor(languageIcon);
        languageIcon.setPosition(panelFrame.getX() + panelFrame.getWidth() / 2, languageDescriptionLabel.getY() - 10, Align.top);

        languageLabel = LocalizedText.createScaledDescription(30);
        // Column 1 is shown as English; any other value shows the other label.
        languageLabel.setText(LocalizedText.langColumn == 1 ? "English" : "中文");
        LocalizedText.fitLabelSize(languageLabel);
        content.addActor(languageLabel);
        UiFactory.alignCenterOf(languageLabel, languageIcon);

        Image languageMenuButton = UiFactory.newImage("dialog/common/xialaanniu.png");
        content.addActor(languageMenuButton);
        languageMenuButton.setPosition(languageIcon.getX() + languageIcon.getWidth(),
                languageIcon.getY() + languageIcon.getHeight() / 2, Align.right);
        // Shifts the text left by half the arrow's width so it centres in the part of the box the
        // arrow leaves free.
        languageLabel.moveBy(-languageMenuButton.getWidth() / 2, 0);
        // The listener reads languageMenu, which is assigned a few lines later; it runs only on a
        // tap, after the constructor has finished.
        languageMenuButton.addListener(new ClickAdapter(new Listener() {
            @Override
            public void onEvent(Object caller) {
                if (!languageMenu.isVisible()) {
                    languageMenu.setVisible(true);
                } else {
                    languageMenu.setVisible(false);
                }
            }
        }));
        languageMenu = UiFactory.newGroup();
        // Frame image built with 13-unit edge values and set 150 high; the menu group takes its
        // size so rows can be placed from its top.
        Image languageMenuBackground = FrameFactory.createFrame(
                "dialog/common/xuanzekuang.png", 13, 13, 13, 13);
        languageMenuBackground.setHeight(150);
        languageMenu.addActor(languageMenuBackground);
        languageMenu.setSize(languageMenuBackground.getWidth(), languageMenuBackground.getHeight());
        Image checkmark = UiFactory.newImage("dialog/common/quedingkuang.png");
        languageMenu.addActor(checkmark);
        Label englishTextLabel = LocalizedText.createScaledDescription(30);
        englishTextLabel.setSize(checkmark.getWidth(), checkmark.getHeight());
        englishTextLabel.setAlignment(Align.left);
        englishTextLabel.setText("English");
        languageMenu.addActor(englishTextLabel);
        // English row at the menu's top, inset 5; both rows take the checkmark's size, so the
        // checkmark can cover either row by changing only its y.
        englishTextLabel.setPosition(5, languageMenu.getHeight(), Align.topLeft);

        UiFactory.enableTouch(englishTextLabel);
        englishTextLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // This dialog sets its texts once, at construction. So instead of updating labels
                // in place, a new HomeScene replaces the screen after the save, and
                // settings is reopened on top of it.
                android.support.graphics.drawable.GameUtils.Helper.setLanguage(1);
                SaveManager.save();
                HomeScene homeScene = new HomeScene();
                ScreenManager.changeScreen(homeScene);
                homeScene.showSettings();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // The checkmark starts at the menu's bottom-left corner and moves up onto the row of the
        // current language.
        if (LocalizedText.langColumn == 1) {
            checkmark.setY(englishTextLabel.getY());
        }
        Label chineseTextLabel = LocalizedText.createScaledDescription(30);
        chineseTextLabel.setSize(checkmark.getWidth(), checkmark.getHeight());
        chineseTextLabel.setAlignment(Align.left);
        chineseTextLabel.setText("中文");
        languageMenu.addActor(chineseTextLabel);
        // Second row directly below the first, one row height lower.
        chineseTextLabel.setPosition(5, languageMenu.getHeight() - chineseTextLabel.getHeight(),
                Align.topLeft);

        UiFactory.enableTouch(chineseTextLabel);
        chineseTextLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Mirrors the English row with language column 0.
                android.support.graphics.drawable.GameUtils.Helper.setLanguage(0);
                SaveManager.save();
                HomeScene homeScene = new HomeScene();
                ScreenManager.changeScreen(homeScene);
                homeScene.showSettings();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        if (LocalizedText.langColumn == 0) {
            checkmark.setY(chineseTextLabel.getY());
        }
        // Added last so it draws over the other actors; its top-left corner goes to the box's
        // bottom-left so the list opens downward, and it starts hidden.
        content.addActor(languageMenu);
        languageMenu.setPosition(languageIcon.getX(), languageIcon.getY(), Align.topLeft);
        languageMenu.setVisible(false);
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onHide() {
        // Collapses the language list so it is closed the next time the dialog shows.
        languageMenu.setVisible(false);
    }
}
