/*
 * Draws one region sized to it, optionally through a custom shader program. When a shader is set,
 * draw saves the batch's current shader, installs its own, and lets the ShaderSetup callback
 * configure it. It then draws and puts the saved shader back, so later actors render with the
 * batch's previous program. With no shader the region is drawn normally; with no region nothing is
 * drawn.
 */
package per.sunmes.lesrb.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import per.sunmes.lesrb.callback.ShaderSetup;
import per.sunmes.lesrb.render.RenderUtils;

/**
 * shader actor
 */
public final class ShaderActor extends Actor {
    private TextureRegion region;

    private ShaderProgram shader;

    private ShaderSetup shaderSetup;

    private ShaderProgram previousShader;

    /**
     * 构造
     *
     * @param region
     */
    public ShaderActor(final TextureRegion region) {
        super();
        this.region = region;
        // The size is taken from the region given here; setRegion later swaps the image without
        // resizing the actor.
        this.setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public final void setShaderSetup(final ShaderSetup shaderSetup) {
        this.shaderSetup = shaderSetup;
    }

    public final void setShader(final ShaderProgram shader) {
        this.shader = shader;
    }

    public final TextureRegion getRegion() {
        return this.region;
    }

    public final void setRegion(final TextureRegion region) {
        this.region = region;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        if (this.region == null) {
            return;
        }
        if (this.shader != null) {
            this.previousShader = batch.getShader();
            batch.setShader(this.shader);
            // The setup callback runs after setShader, so the program it receives is already the
            // one installed on the batch.
            if (this.shaderSetup != null) {
                this.shaderSetup.setup(this.shader);
            }
            RenderUtils.drawActor(batch, parentAlpha, this.region, this);
            // Restores whatever shader the batch had before, which may be null, the batch's
            // default.
            batch.setShader(this.previousShader);
        } else {
            RenderUtils.drawActor(batch, parentAlpha, this.region, this);
        }
    }
}
