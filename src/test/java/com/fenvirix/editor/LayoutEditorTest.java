package com.fenvirix.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;

import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.service.ScreenManager;

/** The face layout editor that F2 opens from the home map. */
public class LayoutEditorTest {

    @Test
    public void aTouchOnAFacePartSelectsItAndADragMovesItWithThePointer() {
        LevelDriver.newPlayer();
        LevelDriver home = LevelDriver.home();
        GlobalState.stage.keyDown(Keys.F2);
        LayoutEditor editor = (LayoutEditor) ScreenManager.getCurrentScreen();
        Actor face = ((Customer) editor.faceContainer.getChildren().get(0)).getSpeech();
        float x = face.getX(), y = face.getY();
        Vector2 middle = LevelDriver.middle(face);
        home.drag(middle.x, middle.y, middle.x + 30, middle.y + 20);
        assertSame(face, editor.selectedActor);
        assertEquals(x + 30, face.getX(), 0.01f);
        assertEquals(y + 20, face.getY(), 0.01f);
    }
}
