/*
 * Exercises the per.sunmes.lesrb framework on the headless stage from Headless.start(), renewed
 * before every test. It covers screen switching through ScreenManager, building and closing
 * dialogs (including by the back and escape keys), ClickAdapter's callback, and GlowActor's
 * handling of the batch colour. CountingScreen and CountingDialog override framework hooks only to
 * count how often they are called.
 */
package per.sunmes.lesrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import per.sunmes.lesrb.actor.GlowActor;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.screen.BaseScreen;
import per.sunmes.lesrb.service.ScreenManager;

public class FrameworkTest {
    private Stage stage;

    /**
     * Counts enterScene, dispose and onBackPressed calls. onBackPressed still returns the base
     * result, so the framework's own back handling is kept.
     */
    static class CountingScreen extends BaseScreen {
        int entered, disposed, backs;

        @Override
        public void enterScene() {
            entered++;
        }

        @Override
        public void dispose() {
            disposed++;
        }

        @Override
        protected boolean onBackPressed() {
            backs++;
            return super.onBackPressed();
        }
    }

    /**
     * buildLayout only counts. canClose reports closable, so a test can make the dialog refuse to
     * close. closes is raised by the onClose listener the test installs, not by the class.
     */
    static class CountingDialog extends BaseDialog {
        int builds, closes;
        boolean closable = true;

        @Override
        protected void buildLayout() {
            builds++;
        }

        @Override
        public boolean canClose() {
            return closable;
        }
    }

    @Before
    public void setUp() {
        // A new stage before each test; the backend itself is set up only on the first call.
        stage = Headless.start();
    }

    @Test
    public void changeScreenEntersTheNewScreenAndDisposesTheOld() {
        CountingScreen first = new CountingScreen();
        CountingScreen second = new CountingScreen();
        ScreenManager.changeScreen(first);
        ScreenManager.changeScreen(second);
        assertEquals(1, first.disposed);
        assertEquals(1, second.entered);
        assertSame(second, ScreenManager.getCurrentScreen());
        // The stage root is expected to hold only the current screen, and the screen to be as wide
        // as Headless's 1280-wide viewport.
        assertEquals(1, stage.getRoot().getChildren().size);
        assertEquals(1280, second.getWidth(), 0);
    }

    @Test
    public void dialogBuildsOnceAndClosesByBackUnlessItMayNot() {
        CountingScreen screen = new CountingScreen();
        ScreenManager.changeScreen(screen);
        final CountingDialog dialog = new CountingDialog();
        screen.addActor(dialog);
        dialog.setOnClose(d -> dialog.closes++);
        // Show, close, show: the second show must not build the layout again. The close fires the
        // listener once, which is why closes reaches 2 only after the back key.
        dialog.show();
        dialog.close();
        dialog.show();
        assertEquals(1, dialog.builds);
        assertTrue(dialog.isVisible());

        stage.keyDown(Keys.BACK);
        assertEquals(1, screen.backs);
        assertFalse(dialog.isVisible());
        assertEquals(2, dialog.closes);

        // With canClose false, ESCAPE leaves the dialog shown and the listener uncalled, so closes
        // stays at 2.
        dialog.closable = false;
        dialog.show();
        stage.keyDown(Keys.ESCAPE);
        assertTrue(dialog.isVisible());
        assertEquals(2, dialog.closes);
    }

    @Test
    public void clickAdapterHandsItsActorToTheListener() {
        Actor button = new Actor();
        button.setSize(10, 10);
        stage.addActor(button);
        final Actor[] clicked = new Actor[1];
        button.addListener(new ClickAdapter(sender -> clicked[0] = sender));
        // Screen y points down on the 720-high viewport, so screen y 715 becomes stage y 5. The
        // touch lands at stage (5, 5), inside the 10x10 actor sitting at the origin.
        stage.touchDown(5, 715, 0, 0);
        stage.touchUp(5, 715, 0, 0);
        assertSame(button, clicked[0]);
    }

    @Test
    public void aFadedGlowingCoinLeavesTheBatchColourAsItWas() {
        GlowActor coin = new GlowActor("dialog/common/ty-jinbi.png");
        coin.startGlow(true);
        // The actor's alpha is 0.5 and parentAlpha 0.8 is passed to draw. After the draw, the
        // batch must be back to white, so any tint the glow applies has to be undone.
        coin.getColor().a = 0.5f;
        Batch batch = stage.getBatch();
        batch.setColor(Color.WHITE);
        batch.begin();
        coin.draw(batch, 0.8f);
        batch.end();
        assertEquals(Color.WHITE, batch.getColor());
    }
}
