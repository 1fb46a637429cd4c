/*
 * A touch button drawn from one UI region, sized to that region. A press sets a flag, plays the
 * shared click sound when one is set, and makes draw add a second, blended pass at reduced alpha.
 * The click listener fires on release only if the release point is still inside the button's
 * bounds. The flag is cleared on every release, whether or not a click fired.
 */
package per.sunmes.lesrb.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.RenderUtils;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

/**
 * 按钮
 */
public final class ButtonActor extends Actor {
    /**
     * Four-element array passed to every padded draw; it is allocated zeroed here and nothing in
     * this class writes to it.
     */
    private float[] color;

    /**
     * Multiplier for the overlay pass while pressed: with parentAlpha 1 the overlay is drawn at
     * 0.35.
     */
    private float pressedAlpha;

    public Listener<ButtonActor> clickListener;

    boolean pressed;

    /**
     * Shared by all buttons; when null, presses are silent.
     */
    public static String clickSound;

    private TextureRegion region;

    /**
     * 构造
     */
    public ButtonActor(final String imagePath) {
        super();

        this.color = new float[4];
        this.pressedAlpha = 0.35f;

        this.region = UiFactory.getRegion(imagePath);
        this.setSize(this.region.getRegionWidth(), this.region.getRegionHeight());

        this.addListener(new InputListener() {
            @Override
            public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                pressed = true;
                if (ButtonActor.clickSound != null) {
                    AudioManager.playAssetSound(ButtonActor.clickSound);
                }
                // Returning true claims the touch, which is what makes scene2d deliver the
                // matching touchUp to this listener.
                return true;
            }

            @Override
            public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                // x and y are in the button's local coordinates, so a 100-wide button released at
                // x = 120 or x = -1 gets no click, while x = 0 or x = 100 still counts.
                if (!(x < 0f) && !(x > getWidth()) && !(y < 0f) && !(y > getHeight()) && clickListener != null) {
                    clickListener.onEvent(ButtonActor.this);
                }
                pressed = false;
            }
        });
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        RenderUtils.drawActorWithPadding(batch, parentAlpha, this.region, this, this.color);
        if (this.pressed) {
            RenderUtils.beginBlend(batch);
            RenderUtils.drawActorWithPadding(batch, this.pressedAlpha * parentAlpha, this.region, this, this.color);
            RenderUtils.endBlend(batch);
        }
    }
}
