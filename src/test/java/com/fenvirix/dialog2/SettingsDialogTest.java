/*
 * Checks that the settings dialog writes its choices to the save file and that a fresh start of
 * the game shows and applies them. Each test resets the save with newPlayer, starts the game with
 * home, and opens the dialog by tapping its button's screen position. The save is read back from
 * the local file savedata.dat through JsonSaveSerializer, so the assertions cover what reached the
 * file, not only what is held in memory. Calling home a second time builds a new GameApp, which
 * stands for the game being started again.
 */
package com.fenvirix.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.editor.LevelDriver;

import per.sunmes.lesrb.data.JsonSaveSerializer;
import per.sunmes.lesrb.data.SaveData;

/** Settings, which the button at the home map's top right opens. */
public class SettingsDialogTest {

    @Test
    public void theMusicAndSoundSwitchesAreSavedAndShownAsSavedNextTime() {
        LevelDriver.newPlayer();
        LevelDriver home = LevelDriver.home();
        SettingsDialog settings = openSettings(home);
        home.tap(settings.musicToggle);
        // The pause lets the toggle's change of image run before its alpha is checked; an on-image
        // at alpha 0 means the switch shows off.
        home.act(0.3f);
        home.tap(settings.effectToggle);
        home.act(0.3f);
        assertEquals(0, settings.musicOnImage.getColor().a, 0);
        assertEquals(0, settings.effectOnImage.getColor().a, 0);
        SaveData saved = new JsonSaveSerializer().read(Gdx.files.local("savedata.dat").read());
        assertFalse(saved.musicEnabled);
        assertFalse(saved.soundEnabled);

        // started again, settings open with both off, and music goes back on
        home = LevelDriver.home();
        settings = openSettings(home);
        assertEquals(0, settings.musicOnImage.getColor().a, 0);
        assertEquals(0, settings.effectOnImage.getColor().a, 0);
        home.tap(settings.musicToggle);
        home.act(0.3f);
        assertEquals(1, settings.musicOnImage.getColor().a, 0);
        saved = new JsonSaveSerializer().read(Gdx.files.local("savedata.dat").read());
        assertTrue(saved.musicEnabled);
        assertFalse(saved.soundEnabled);
    }

    @Test
    public void theChosenLanguageIsInForceAfterTheGameStartsAgain() {
        LevelDriver.newPlayer();
        LevelDriver home = LevelDriver.home();
        SettingsDialog settings = openSettings(home);
        // the drop-down arrow is added just before the menu; the menu's rows are English, then 中文
        Group content = settings.languageMenu.getParent();
        // indexOf with true compares by identity; the child just before the menu in its parent is
        // taken as the drop-down arrow.
        Actor arrow = content.getChildren().get(content.getChildren().indexOf(settings.languageMenu, true) - 1);
        home.tap(arrow);
        // Child 3 of the menu is the row tapped; the check below shows it selects column 0.
        home.tap(settings.languageMenu.getChildren().get(3));
        assertEquals(0, LocalizedText.langColumn);

        // a new start begins in English until the save is read
        LocalizedText.langColumn = 1;
        LevelDriver.home();
        assertEquals(0, LocalizedText.langColumn);
        android.support.graphics.drawable.GameUtils.Helper.setLanguage(1);
    }

    /** Taps the settings button at the top right of the home map. */
    private static SettingsDialog openSettings(LevelDriver home) {
        // Stage y is up, so (1240, 690) is 30 pixels below the top edge of the 1280 by 720 screen.
        home.tap(1240, 690);
        SettingsDialog settings = LevelDriver.find(SettingsDialog.class, null);
        assertTrue(settings.isVisible());
        return settings;
    }
}
