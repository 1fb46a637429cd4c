/*
 * Draws a horizontal or vertical bar whose visible fraction, ratio, is value divided by maxValue.
 * The bar either jumps to a target or moves toward it over time. setValue turns a 0..1 fraction
 * into targetValue and sets speed to the remaining distance. Each act then moves value by that
 * speed, scaled by delta divided by timeScale, until it reaches or passes the target, where it is
 * clamped. All three values start at 1, so the bar starts full.
 */
package per.sunmes.lesrb.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import per.sunmes.lesrb.render.RenderUtils;

/**
 * 血条
 */
public final class HpBar extends Actor {
    /**
     * Duration in seconds of an animated move. speed is the whole remaining distance, so the move
     * takes about timeScale seconds whatever its size; a value of 0 or less moves the full
     * distance in one act.
     */
    private float timeScale = 1f;

    public enum BarType {
        Vertical,
        Horizon
    }

    private BarType type;

    private TextureRegion region;

    private float value;

    private float targetValue;

    private float maxValue;

    private float ratio;

    private float speed;

    public HpBar(final TextureRegion region, final BarType type) {
        super();
        this.type = type;
        final TextureRegion oldRegion = new TextureRegion(region);
        this.region = region;
        if (type == BarType.Horizon) {
            oldRegion.getRegionWidth();
        } else if (type == BarType.Vertical) {
            oldRegion.getRegionHeight();
        }
        this.setSize(region.getRegionWidth(), region.getRegionHeight());
        this.maxValue = 1f;
        this.targetValue = 1f;
        this.value = 1f;
        this.ratio = this.value;
        this.region = oldRegion;
    }

    public final void setTimeScale(final float timeScale) {
        this.timeScale = timeScale;
    }

    /**
     * When speed is 0 the bar is idle and only ratio is refreshed. For example, with maxValue 1,
     * value 1, target 0.5 and timeScale 1, speed is -0.5. A delta of 0.1 gives value 0.95, and
     * after about one second value crosses 0.5, is clamped to it, and speed returns to 0.
     */
    private void update(final float delta) {
        if (this.speed == 0f) {
            this.ratio = this.value / this.maxValue;
        } else {
            // A zero maxValue is reset to 1, together with the target, before moving, so that the
            // ratio division stays finite.
            if (this.maxValue == 0f) {
                this.maxValue = 1f;
                this.targetValue = 1f;
            }
            if (this.timeScale > 0f) {
                this.value += this.speed * (delta / this.timeScale);
            } else {
                this.value += this.speed;
            }
            if (this.speed < 0f) {
                if (this.value <= this.targetValue) {
                    this.speed = 0f;
                    this.value = this.targetValue;
                }
            } else if (this.value >= this.targetValue) {
                this.speed = 0f;
                this.value = this.targetValue;
            }
            this.ratio = this.value / this.maxValue;
        }
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
        this.update(delta);
    }

    /**
     * The input is a fraction of maxValue clamped to [0, 1]; immediate jumps there at once instead of
     * animating.
     */
    public final void setValue(float value, final boolean immediate) {
        if (value > 1f) {
            value = 1f;
        }
        if (value < 0f) {
            value = 0f;
        }
        // For example, with maxValue 1 and current value 1, setValue(1.5, false) is clamped to 1.
        // This gives target 1 and speed 0, so nothing animates. setValue(0.25, false) gives speed
        // -0.75.
        this.targetValue = this.maxValue * value;
        // For an immediate set, value is made equal to the target before speed is computed, so
        // speed comes out 0. The update call below then only recalculates ratio, and the bar shows
        // the new value on the same frame.
        if (immediate) {
            this.value = this.targetValue;
        }
        this.speed = this.targetValue - this.value;
        if (immediate) {
            this.update(this.timeScale);
        }
    }

    public final void setRegion(final TextureRegion region) {
        this.region = region;
    }

    public final void animateTo(final float value) {
        this.setValue(value, false);
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        // An empty bar draws nothing.
        if (this.ratio == 0f) {
            return;
        }
        if (this.type == BarType.Horizon) {
            // Both the drawn width and the source rectangle are cut to ratio. For example, ratio
            // 0.5 on a 101-pixel region draws the left 50 source pixels, because the int cast
            // truncates, over half the actor's width.
            RenderUtils.drawRegionPart(batch, parentAlpha, this.region, this, this.getX(), this.getY(), this.getWidth() * this.ratio, this.getHeight(), this.region.getRegionX(), this.region.getRegionY(), (int) (this.region.getRegionWidth() * this.ratio), this.region.getRegionHeight());
        } else {
            if (this.type == BarType.Vertical) {
                RenderUtils.drawActorPartial(batch, parentAlpha, this.region, this, this.getX(), this.getY(), this.getWidth(), this.getHeight(), this.ratio);
            }
        }
    }
}
