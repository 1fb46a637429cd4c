package com.fenvirix.game.ui.food;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.g.cm.data.config.FoodData;

import per.sunmes.lesrb.render.RenderUtils;

/**
 * data must be set before getType, canMerge or canSplit are called. foodId and type are separate
 * values: FoodPile matches recipes by type and sums foodId.
 */
public abstract class FoodActor extends Actor {

    protected int foodId;// 对应的食材ID
    protected TextureRegion texture;// 储存自身贴图
    protected FoodData data; // 食材数据
    protected boolean dragging; // 指示当前是否正在拖动

    protected float centerX, centerY;// 布局时相对中点的偏移

    /**
     * 获取当前食材类型
     * @return 当前对应食材ID
     */
    public int getType() {
        return this.data.getType();
    }

    /**
     * 获取食材ID
     * @return 食材ID
     */
    public final int getFoodId() {
        return this.foodId;
    }

    /**
     * 取得布局时相对中点的偏移
     * @return x 偏移
     */
    public final float getCenterX() {
        return centerX;
    }


    /**
     * 取得布局时相对中点的偏移
     * @return y 偏移
     */
    public final float getCenterY() {
        return centerY;
    }

    /**
     * 判断此食材是否可以合并到其他食物中
     * @return 如果可以返回 true
     */
    public boolean canMerge() {
        // A locked food can be neither merged nor split.
        return !data.isLocked();
    }

    /**
     * 判断此食材是否可拆分
     * @return 如果可以返回 true
     */
    public boolean canSplit() {
        return !data.isLocked();
    }


    /**
     * 设置当前拖动状态
     * @param dragging 是否拖动
     */
    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
    }


    /**
     * 获取当前拖动状态
     * @return 是否正在拖动
     */
    public final boolean getDragging() {
        return this.dragging;
    }

    /**
     * 食材状态重置
     */
    public void reset() {}

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until texture is set.
        if (texture != null) {
            RenderUtils.drawActorCentered(batch, parentAlpha, texture, this);
        }
    }

}
