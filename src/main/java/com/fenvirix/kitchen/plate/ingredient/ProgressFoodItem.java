/*
 * Draws a food whose look follows a progress value: below 1 it shows one of five frames from a
 * sprite sheet, from 1 up to 2 it uses the base FoodActor drawing, and at 2 or more it shows a
 * done sprite. Subclasses call loadImages in their constructor to cut the frames and four node
 * images. setProgress then sets the state and stage, plays a squash-and-stretch scale when these
 * change, and picks the drawable for a separate node Image. draw reads only the state and stage
 * that setProgress leaves behind.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.game.ui.food.FoodActor;
import per.sunmes.lesrb.render.RenderUtils;
import per.sunmes.lesrb.render.UiFactory;

/**
 * 进度可视化食材基类 — 统一处理进度驱动的视觉状态管理
 * <p>
 * 子类在构造函数中调用 {@link #loadImages} 配置三套资源：
 * <ul>
 *   <li>进度帧序列（5帧）</li>
 *   <li>节点图（4个阶段）</li>
 *   <li>完成状态静态纹理</li>
 * </ul>
 * 基类负责进度阶段检测 + 触发转化动画，外部只需 setProgress(float) 即可。
 */
public class ProgressFoodItem extends FoodActor {

    // ======================== 状态常量 ========================

    /** 正常状态（按进度绘制序列帧） */
    private static final int STATE_NORMAL = 0;
    /** 进度状态（标准渲染） */
    private static final int STATE_PROGRESS = 1;
    /** Done状态（静态纹理） */
    private static final int STATE_DONE = 2;

    /** 帧总数 */
    private static final int STAGES = 5;
    /** 每个帧索引对应的进度步长（1/6） */
    private static final float STAGE_INC = 1f / 6;

    // ======================== 资源 ========================

    /** 进度帧（5帧） */
    private TextureRegion[] frames;
    /** 完成状态静态纹理 */
    private TextureRegion doneRegion;
    /** 节点图（4个阶段，按进度切换） */
    private TextureRegionDrawable[] drawables;
    /** 显示节点图的元素 */
    private Image image;

    // ======================== 运行时状态 ========================

    /** 当前状态（0=正常 1=进度 2=完成） */
    private int state = STATE_NORMAL;
    /** 当前帧索引 */
    private int stage = 0;
    /** 上一次帧索引 */
    private int lastStage = 0;
    /** 当前进度 */
    private float progress;

    /**
     * 配置三套视觉资源。子类构造函数中调用。
     *
     * @param spritePath 帧序列图路径（横向1行{@link #STAGES}列）
     * @param drawPath   节点序列图路径（横向1行4列）
     * @param donePath   完成状态静态纹理路径
     */
    public final void loadImages(String spritePath, String drawPath, String donePath) {
        // ---- 帧序列 ----
        TextureRegion spriteSource = UiFactory.getRegion(spritePath);
        // Cuts the frame sheet into STAGES equal columns in one row, with column i becoming
        // frames[i].
        frames = new TextureRegion[STAGES];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = UiFactory.subRegion(spriteSource, STAGES, 1, i, 0);
        }

        // ---- 节点图 ----
        TextureRegion drawSource = UiFactory.getRegion(drawPath);
        // There is one node image fewer than frames, so four, one for each 0.25 step of progress
        // from 1.25 upward.
        drawables = new TextureRegionDrawable[STAGES - 1];
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = new TextureRegionDrawable(
                    UiFactory.subRegion(drawSource, STAGES - 1, 1, i, 0));
        }
        // Building the Image from drawables[0] gives it a size, which setOrigin(Align.top) below
        // relies on. The drawable is then cleared so that the first node stage still counts as a
        // change and wobbles.
        image = new Image(drawables[0]);
        image.setVisible(false);
        image.setDrawable(null);
        image.setOrigin(Align.top);


        // progress starts at 1, but the state stays NORMAL with stage 0, so draw shows nothing
        // until setProgress is called.
        progress = 1f;

        // ---- 完成纹理 ----
        doneRegion = UiFactory.getRegion(donePath);
    }

    // ======================== 状态管理 ========================

    /**
     * 设置生产进度，自动检测阶段转移并触发动画。
     *
     * @param progress 进度
     */
    public final void setProgress(float progress) {
        // 阶段变化 → 果冻动画
        this.progress = progress;
        if (progress < 1) {
            state = STATE_NORMAL;
            // Truncating progress divided by one sixth gives stages 0 to 5. For example, 0.6 gives
            // stage 3, drawn as frames[2], and 0.1 gives stage 0, which draws nothing.
            stage = (int) (progress / STAGE_INC);
            // The jelly wobble plays only when the stage number moves, not on every call with a
            // new value.
            if (stage != lastStage) {
                // Scaling happens around the bottom center instead of the default bottom-left
                // origin, so the food squashes onto its base.
                setOrigin(Align.bottom);
                addAction(Actions.sequence(
                        Actions.scaleTo(1.05f, 0.95f, 0.1f),
                        Actions.scaleTo(0.95f, 1.05f, 0.1f),
                        Actions.scaleTo(1.02f, 0.98f, 0.06f),
                        Actions.scaleTo(1.0f, 1.0f, 0.05f)
                ));
            }
            // This is stored even when unchanged, so the next call compares against this stage.
            lastStage = stage;
        } else if (progress>=2) {
            // The pop plays only on entering DONE. Its first scale has no duration, so it jumps to
            // 1.15 wide and then eases back in 0.1 seconds.
            if (state!= STATE_DONE){
                setOrigin(Align.bottom);
                addAction(Actions.sequence(
                        Actions.scaleTo(1.15f, 0.95f),
                        Actions.scaleTo(1f, 1f,0.1f))
                );
            }
            state = STATE_DONE;
        } else {
            // 进入1状态 并有一小段碗抖动
            if (state == STATE_NORMAL) {
                // Wobbles only when coming up from NORMAL; dropping from DONE into this range
                // switches the state without any animation.
                setOrigin(Align.bottom);
                addAction(Actions.sequence(
                        Actions.scaleTo(1.05f, 0.95f, 0.1f),
                        Actions.scaleTo(0.95f, 1.05f, 0.1f),
                        Actions.scaleTo(1.02f, 0.98f, 0.06f),
                        Actions.scaleTo(1.0f, 1.0f, 0.05f)
                ));
            }
            state = STATE_PROGRESS;
        }

        // 节点图切换
        image.setVisible(false);
        // The node image is hidden below 1.25, then shows one drawable per 0.25 step. For example,
        // 1.6 picks drawables[1], and 2 or more picks drawables[3].
        if (progress > 1) {
            image.setVisible(true);
            if (progress < 1.25) {
                image.setVisible(false);
            } else if (progress < 1.5f) {
                // Each branch wobbles the image only when its drawable is actually changing, then
                // sets it.
                if (image.getDrawable()!= drawables[0]){
                    image.addAction(Actions.sequence(
                            Actions.scaleTo(1.05f, 0.95f, 0.1f),
                            Actions.scaleTo(0.95f, 1.05f, 0.1f),
                            Actions.scaleTo(1.02f, 0.98f, 0.06f),
                            Actions.scaleTo(1.0f, 1.0f, 0.05f)
                    ));
                }
                image.setDrawable(drawables[0]);
            } else if (progress < 1.75f) {
                if (image.getDrawable()!= drawables[1]){
                    image.addAction(Actions.sequence(
                            Actions.scaleTo(1.05f, 0.95f, 0.1f),
                            Actions.scaleTo(0.95f, 1.05f, 0.1f),
                            Actions.scaleTo(1.02f, 0.98f, 0.06f),
                            Actions.scaleTo(1.0f, 1.0f, 0.05f)
                    ));
                }
                image.setDrawable(drawables[1]);
            } else if (progress < 2) {
                if (image.getDrawable()!= drawables[2]){
                    image.addAction(Actions.sequence(
                            Actions.scaleTo(1.05f, 0.95f, 0.1f),
                            Actions.scaleTo(0.95f, 1.05f, 0.1f),
                            Actions.scaleTo(1.02f, 0.98f, 0.06f),
                            Actions.scaleTo(1.0f, 1.0f, 0.05f)
                    ));
                }
                image.setDrawable(drawables[2]);
            } else {
                if (image.getDrawable()!= drawables[3]){
                    image.addAction(Actions.sequence(
                            Actions.scaleTo(1.05f, 0.95f, 0.1f),
                            Actions.scaleTo(0.95f, 1.05f, 0.1f),
                            Actions.scaleTo(1.02f, 0.98f, 0.06f),
                            Actions.scaleTo(1.0f, 1.0f, 0.05f)
                    ));
                }
                image.setDrawable(drawables[3]);
            }
        }
    }

    // ======================== 渲染 ========================

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only state and stage are read here; progress itself is not consulted.
        if (state == STATE_DONE) {
            // Done：仅绘制静态纹理
            RenderUtils.drawActor(batch, parentAlpha, doneRegion, this);
        } else if (state == STATE_PROGRESS) {
            // 进度：标准渲染
            super.draw(batch, parentAlpha);
        } else {
            // NORMAL：绘制序列帧
            if (stage > 0) {
                // Stage 0 draws nothing, and stages 1 to 5 map to frames 0 to 4.
                RenderUtils.drawActor(batch, parentAlpha, frames[stage - 1], this);
            }
        }
    }

    // ======================== 查询 ========================

    public final float getProgress() { return progress; }
    /**
     * The node Image is not added as a child of this actor, so it appears only where the caller
     * places it.
     */
    public final Image getImage() { return image; }
    public final int getState() { return state; }

    // ======================== 生命周期 ========================

    @Override
    public final boolean canMerge() { return true; }

    /**
     * Splitting is refused while NORMAL, which holds only after a value below 1 or before any
     * setProgress call.
     */
    @Override
    public final boolean canSplit() { return state != STATE_NORMAL; }

    @Override
    public final void reset() {
        // Resetting to 1 puts the item in the PROGRESS state with the node image hidden, and
        // wobbles it if it was NORMAL.
        setProgress( 1f);
    }
}
