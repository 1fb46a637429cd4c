/*
 * Plays a sequence of texture regions as an actor, advancing one frame each time the accumulated
 * act time reaches the frame duration. Frames come from setFrames, directly or through the
 * two-argument constructor; until then act and draw do nothing. A looping animation wraps to frame
 * 0. A non-looping one stops on its last frame, fires the finish listener and, if requested,
 * removes itself from its parent. The actor is not touchable, so it never blocks input to actors
 * under it.
 */
package per.sunmes.lesrb.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.RenderUtils;

/**
 * 游戏内播放序列帧动画
 */
public final class FrameAnimation extends Actor {

    /**
     * 帧
     */
    private TextureRegion[] frames;

    /**
     * 帧数量
     */
    private int frameCount;

    /**
     * 每帧播放的时间
     */
    private float frameDuration;
    /**
     * 播放结束回调
     */
    private Listener<FrameAnimation> finishListener;

    /**
     * 是否循环播放
     */
    private boolean loop;
    /**
     * 当前帧序号
     */
    private int frameIndex;
    /**
     * 当前帧已播放的时间
     */
    private float elapsed;
    /**
     * 是否正在播放
     */
    private boolean playing;

    /**
     * When true, the actor removes itself from its parent after a non-looping run finishes and the
     * finish listener has run.
     */
    private boolean removeOnFinish;

    /**
     * 构造
     * <p/>
     * 需要使用setFrames
     */
    public FrameAnimation() {
        super();
        this.frameCount = 1;
        this.loop = true;
        this.playing = true;
        this.removeOnFinish = false;
        this.setTouchable(Touchable.disabled);
    }

    public final void setRemoveOnFinish(final boolean removeOnFinish) {
        this.removeOnFinish = removeOnFinish;
    }

    /**
     * 设置播放结束后的回调
     *
     * @param finishListener 回调
     */
    public final void setFinishListener(final Listener<FrameAnimation> finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 停止播放，保留当前帧
     */
    public final void stop(final boolean stay) {
        // Only pauses playback; frameIndex is left as it is, so draw keeps showing the current
        // frame, and restart() resumes from frame 0.
        this.playing = false;
    }

    /**
     * 设置为循环（默认）
     * 或者非循环
     *
     * @param loop
     */
    public final void setLoop(final boolean loop) {
        this.loop = loop;
    }

    /**
     * 带帧序列构造
     *
     * @param frames
     * @param frameDuration
     */
    public FrameAnimation(
            final Array<TextureRegion> frames,
            final float frameDuration) {
        this();
        this.setFrames(frames, frameDuration);
    }

    /**
     * The frames are copied into a fresh array and playback is rewound to frame 0. At least one
     * frame is required, because the actor is sized from frames[0]; the actor's size follows the
     * first frame even if later frames differ.
     */
    public final void setFrames(
            final Array<TextureRegion> frames,
            final float frameDuration) {
        this.frameCount = frames.size;
        this.frames = new TextureRegion[this.frameCount];
        this.frameDuration = frameDuration;
        this.elapsed = 0f;
        this.frameIndex = 0;

        for (int i = 0; i < frames.size; i += 1) {
            this.frames[i] = frames.get(i);
        }

        this.setSize(this.frames[0].getRegionWidth(), this.frames[0].getRegionHeight());
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);

        if (playing && frames != null) {
            // 消耗每次帧时间
            this.elapsed += delta;
            // elapsed is reset to zero rather than reduced by frameDuration, so leftover time is
            // dropped and at most one frame advances per act call. With frameDuration 0.1, a
            // single delta of 0.25 still moves only one frame.
            if (this.elapsed >= this.frameDuration) {
                // 时间到，下一帧
                this.elapsed = 0f;

                // A non-looping animation finishes only after its last frame has been shown for a
                // full frameDuration. The listener runs before the optional removal, so it can
                // still reach the actor while it is attached.
                if (this.frameIndex < this.frameCount - 1) {
                    frameIndex += 1;
                } else if (!this.loop) {
                    // 停止
                    this.playing = false;
                    if (this.finishListener != null) {
                        this.finishListener.onEvent(this);
                    }
                    if (this.removeOnFinish) {
                        this.remove();
                    }
                } else {
                    // 循环回到第一帧
                    this.frameIndex = 0;
                }
            }
        }
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        if (this.frames != null) {
            RenderUtils.drawActorCentered(batch, parentAlpha, this.frames[this.frameIndex], this);
        }
    }

    /**
     * Rewinds to frame 0 and resumes playback. This also restarts a non-looping animation that has
     * finished, but it does not re-add an actor that was removed on finish.
     */
    public final void restart() {
        this.elapsed = 0;
        this.frameIndex = 0;
        this.playing = true;
    }

    public final void setFrameDuration(final float frameDuration) {
        this.frameDuration = frameDuration;
    }
}
