package per.sunmes.lesrb.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class GlowActor extends Actor {
    private boolean glowing;

    private TextureRegion region;

    /**
     * 静态构造(ui)
     */
    public GlowActor(final String s) {
        super();
        // Size follows the region's pixel size.
        this.region = per.sunmes.lesrb.render.UiFactory.getRegion(s);
        this.setSize(this.region.getRegionWidth(), this.region.getRegionHeight());
    }

    /**
     * 发光
     *
     * @param glowing
     */
    public final void startGlow(final boolean glowing) {
        this.glowing = glowing;
    }

    @Override
    public final void draw(final Batch batch, final float n) {
        per.sunmes.lesrb.render.RenderUtils.drawActor(batch, n, this.region, this);
        // When glowing, the region is drawn a second time between beginBlend and endBlend, on top
        // of the normal pass.
        if (this.glowing) {
            per.sunmes.lesrb.render.RenderUtils.beginBlend(batch);
            per.sunmes.lesrb.render.RenderUtils.drawActor(batch, n, this.region, this);
            per.sunmes.lesrb.render.RenderUtils.endBlend(batch);
        }
    }
}
