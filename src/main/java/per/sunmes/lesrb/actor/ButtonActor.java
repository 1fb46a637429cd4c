package per.sunmes.lesrb.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import per.sunmes.lesrb.callback.Listener;

/**
 * 按钮
 */
public final class ButtonActor extends Actor {
    private float[] color;

    private float pressedAlpha;

    public Listener<ButtonActor> clickListener;

    boolean pressed;

    /**
     * Shared by every button; null means taps make no sound.
     */
    public static String clickSound;

    private TextureRegion region;

    /**
     * 构造
     */
    public ButtonActor(final String s) {
        super();

        this.color = new float[4];
        // The pressed overlay is drawn at 35% of the parent alpha.
        this.pressedAlpha = 0.35f;

        this.region = per.sunmes.lesrb.render.UiFactory.getRegion(s);
        this.setSize(this.region.getRegionWidth(), this.region.getRegionHeight());

        final ButtonActor buttonActor = this;
        this.addListener(new InputListener() {
            @Override
            public final boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
                buttonActor.pressed = true;
                if (ButtonActor.clickSound != null) {
                    per.sunmes.lesrb.service.AudioManager.playAssetSound(ButtonActor.clickSound);
                }
                return true;
            }

            @Override
            public final void touchUp(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
                // A click fires only when released inside the bounds, edges included, so dragging
                // off cancels it; pressed clears either way.
                if (!(n < 0f) && !(n > buttonActor.getWidth()) && !(n2 < 0f) && !(n2 > buttonActor.getHeight()) && buttonActor.clickListener != null) {
                    buttonActor.clickListener.onEvent(buttonActor);
                }
                buttonActor.pressed = false;
            }
        });
    }

    @Override
    public final void draw(final Batch batch, final float n) {
        per.sunmes.lesrb.render.RenderUtils.drawActorWithPadding(batch, n, this.region, this, this.color);
        if (this.pressed) {
            // While pressed, the region is drawn again in blend mode over the normal pass.
            per.sunmes.lesrb.render.RenderUtils.beginBlend(batch);
            per.sunmes.lesrb.render.RenderUtils.drawActorWithPadding(batch, this.pressedAlpha * n, this.region, this, this.color);
            per.sunmes.lesrb.render.RenderUtils.endBlend(batch);
        }
    }
}
