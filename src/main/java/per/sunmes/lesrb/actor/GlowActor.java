/*
 * Draws a single UI region sized to its image. While glowing is set, draw repeats the region in a
 * blended pass at the same alpha.
 */
package per.sunmes.lesrb.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import per.sunmes.lesrb.render.RenderUtils;
import per.sunmes.lesrb.render.UiFactory;

public final class GlowActor extends Actor {
    private boolean glowing;

    private TextureRegion region;

    /**
     * 静态构造(ui)
     */
    public GlowActor(final String imagePath) {
        super();
        this.region = UiFactory.getRegion(imagePath);
        this.setSize(this.region.getRegionWidth(), this.region.getRegionHeight());
    }

    /**
     * 发光
     *
     * @param glowing
     */
    public final void startGlow(final boolean glowing) {
        // Passing false switches the extra blended pass off again; the flag starts false.
        this.glowing = glowing;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        RenderUtils.drawActor(batch, parentAlpha, this.region, this);
        // The second draw is wrapped in beginBlend/endBlend so that only this overlay pass uses
        // the helper's blend state.
        if (this.glowing) {
            RenderUtils.beginBlend(batch);
            RenderUtils.drawActor(batch, parentAlpha, this.region, this);
            RenderUtils.endBlend(batch);
        }
    }
}
