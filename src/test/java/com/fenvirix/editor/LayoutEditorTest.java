/*
 * Checks the face layout editor. F2 on the home map switches to it, a drag picks a face and moves
 * it, and Y writes the moved position into Customer's static facePositions table. The test writes
 * the original values back at its end, since that static table is shared by every later test in
 * the same run.
 */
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
    public void aFacePartIsSelectedByATouchMovedWithThePointerAndItsPlaceKeptWithY() {
        LevelDriver.newPlayer();
        LevelDriver home = LevelDriver.home();
        GlobalState.stage.keyDown(Keys.F2);
        LayoutEditor editor = (LayoutEditor) ScreenManager.getCurrentScreen();
        // role 1 in frame 2; its one pair of positions serves every frame
        Actor face = ((Customer) editor.faceContainer.getChildren().get(2)).getFaceAnimation();
        float x = face.getX(), y = face.getY();
        Vector2 middle = LevelDriver.middle(face);
        // A drag that starts on the face's middle selects it and moves it by the same 30 and 20 as
        // the pointer.
        home.drag(middle.x, middle.y, middle.x + 30, middle.y + 20);
        assertSame(face, editor.selectedActor);
        assertEquals(x + 30, face.getX(), 0.01f);
        assertEquals(y + 20, face.getY(), 0.01f);

        GlobalState.stage.keyDown(Keys.Y);
        assertEquals(x + 30, Customer.facePositions[0][0], 0.01f);
        assertEquals(y + 20, Customer.facePositions[0][1], 0.01f);
        Customer.facePositions[0][0] = x;
        Customer.facePositions[0][1] = y;
    }
}
