/*
 * Acts as a drag source that hands out one food of its foodId at a time. pickUp returns
 * spawnFood's food, and returnActor sends a released food back with dropFood. onDropped forgets
 * the current food, so the next pick creates a fresh one. The quad from getQuad is the drop area,
 * which is outlined in debug drawing.
 */
package com.fenvirix.game.ui.food;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.g.cm.data.Quadrangle;

import per.sunmes.lesrb.render.RenderUtils;
import per.sunmes.lesrb.render.UiFactory;

public class FoodSource extends Actor implements DropTarget {
    protected int foodId;// id
    protected TextureRegion texture;// 贴图
    private FoodActor current;// 当前生产出的食材
    private Quadrangle area;

    public FoodSource() {
        area = new Quadrangle();
    }

    @Override
    public Object pickUp(float x, float y) {
        return spawnFood();
    }

    @Override
    public void returnActor(Object food, float x, float y) {
        dropFood((FoodActor) food);
    }

    /**
     * 获取拖放区域
     */
    @Override
    public final Quadrangle getQuad() {
        return area;
    }

    /**
     * 获取当前对应的食材ID
     */
    public final int getFoodId() {
        return foodId;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        RenderUtils.drawActorCentered(batch, parentAlpha, texture, this);
    }
    /**
     * 生产食物
     * @return 新生产的食物
     */
    public FoodActor spawnFood() {
        // 默认只生产一个
        if (current == null || current.getParent() == null) {
            // A new food is made only when there is none or the previous one has no parent, as
            // after dropFood's removeActor; it pops from scale 0 to 1 in 0.2 s.
            current = android.support.graphics.drawable.GameUtils.Helper.newFood(foodId);
            UiFactory.alignCenterOf(current, this);
            current.setOrigin(Align.center);
            current.setScale(0);
            current.addAction(Actions.scaleTo(1f, 1f, 0.2f));
        } else {
            // The food is still attached, so clearing its actions cancels a running return
            // sequence before it can remove the food; scale and alpha are then restored.
            current.clearActions();
            current.addAction(Actions.parallel(
                    Actions.scaleTo(1f, 1f, 0.2f),
                    Actions.fadeIn(0.2f)
            ));
        }
        return current;
    }

    /**
     * 食材放落
     * @param actor 要放置的食材
     */
    public void dropFood(FoodActor actor) {
        // Moves the food to this source's centre in the parent's coordinates, shrinks it and
        // removes it, which lets the next spawnFood build a new one.
        actor.addAction(Actions.sequence(
                Actions.moveToAligned(getX() + getWidth()/2, getY() + getHeight()/2, Align.center, 0.2f),
                Actions.scaleTo(0,0,0.2f),
                Actions.removeActor()
        ));
    }

    /**
     * 食材已被完全拖出来，Source应该销毁对食材的引用，下一次重新生产食材即可
     */
    @Override
    public final void onDropped() {
        current = null;
    }

    @Override
    public void drawDebug(ShapeRenderer shapes) {
        super.drawDebug(shapes);
        if (getDebug()) {
            shapes.set(ShapeRenderer.ShapeType.Line);
            shapes.setColor(Color.ORANGE);
            float[] x = area.getXPoints();
            float[] y = area.getYPoints();
            for (int i = 0; i < x.length - 1; i ++) {
                shapes.line(x[i], y[i], x[i+1], y[i+1]);
            }
            // Closes the outline by joining the last point to the first; the quad needs at least
            // one point.
            shapes.line(x[x.length-1], y[y.length-1], x[0], y[0]);
        }
    }
}
