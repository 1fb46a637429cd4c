/*
 * Draws a bin that opens its lid while a drag hovers over it and swallows dropped foods and piles.
 * onDragOver sets lidOpen. onDragExit, and the end of a drop's swallow animation, close the lid
 * and start a three-frame closing animation that act steps every 0.1 seconds. A drop first tells
 * the matching listener, then animates the item into the bin and removes it from its parent.
 */
package com.fenvirix.cm.shop.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.widgets.QuadActor;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.RenderUtils;
import per.sunmes.lesrb.render.UiFactory;

public final class TrashBin extends QuadActor implements Container {

    /**
     * Frames of the closing animation, loaded from the numbered images 1 to 3.
     */
    private TextureRegion[] lidFrames = new TextureRegion[3];
    /**
     * -1 means no animation is running; 0 to 2 is the frame that draw shows.
     */
    private int frameIndex = -1;
    /**
     * Seconds left on the current frame.
     */
    private float frameTimer;

    /**
     * While true, draw shows the open image, ahead of any running frame animation.
     */
    private boolean lidOpen;

    private TextureRegion closedImage = UiFactory.getRegion("dialog/shop2/B-lajitong-guan.png");
    private TextureRegion openImage = UiFactory.getRegion("dialog/shop2/B-lajitong-kai.png");

    private Listener<FoodPile> iceCreamListener;
    private Listener<FoodActor> foodListener;


    @Override
    public boolean accepts(Object actor) {
        return actor instanceof FoodActor || actor instanceof FoodPile;
    }

    @Override
    public void onDragExit(Object actor) {
        dismissItem(null);
    }

    @Override
    public boolean onDrop(Object actor, float quadX, float quadY) {
        // FoodPile is tested first; either kind is accepted and swallowed, and anything else is
        // refused.
        Actor a = (Actor) actor;
        if (a instanceof FoodPile) {
            if (iceCreamListener != null) {
                // Listeners run before the swallow animation starts, while the item is still at
                // its drop position.
                iceCreamListener.onEvent((FoodPile) a);
            }
            dismissItem(a);
            return true;
        }
        else if (a instanceof FoodActor) {
            if (foodListener != null) {
                foodListener.onEvent((FoodActor) a);
            }
            dismissItem(a);
            return true;
        }
        return false;
    }

    @Override
    public void onDragOver(Object actor, float quadX, float quadY) {
        lidOpen = true;
    }

    public TrashBin() {
        for (int i = 0; i < lidFrames.length; i++) {
            lidFrames[i] = UiFactory.getRegion(android.support.graphics.drawable.GameUtils.Helper.format("dialog/shop2/B-lajitong%d.png",
                    new Object[]{i + 1}));
        }
        // Bounds follow the closed image; the open image and the frames are drawn from the same
        // position.
        setSize(closedImage.getRegionWidth(), closedImage.getRegionHeight());
    }

    public void setFoodListener(Listener<FoodActor> foodListener) {
        this.foodListener = foodListener;
    }

    public void setIceCreamListener(Listener<FoodPile> iceCreamListener) {
        this.iceCreamListener = iceCreamListener;
    }

    private void dismissItem(Actor item) {
        if (item != null) {
            // Slides to the bin's centre in 0.1 s, then fades over 0.15 s while shrinking to
            // nothing over 0.2 s, waits 0.2 s, closes the lid and only then removes the item.
            item.addAction(Actions.sequence(
                    Actions.moveToAligned(getX() + getWidth() / 2, getY() + getHeight() / 2, Align.center, 0.1f),
                    Actions.parallel(Actions.fadeOut(0.15f), Actions.scaleTo(0, 0, 0.2f)),
                    Actions.delay(0.2f),
                    new CallAction() {
                        @Override
                        public void call() {
                            dismissItem(null);
                        }
                    },
                    Actions.removeActor()));
        }
        else {
            // Closing starts on frame 0 for 0.1 s, so the three frames take about 0.3 s before
            // frameIndex returns to -1.
            lidOpen = false;
            frameIndex = 0;
            frameTimer = 0.1f;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (frameIndex >= 0) {
           frameTimer -= delta;
            if (frameTimer <= 0) {
                // After frame 2 the index reaches 3, equal to the frame count, and the animation
                // ends.
                frameIndex++;
                frameTimer = 0.1f;
                if (frameIndex >= lidFrames.length) {
                    frameIndex = -1;
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (lidOpen) {
            RenderUtils.drawActor(batch, parentAlpha, openImage, this);
        }
        else if (frameIndex >= 0) {
            TextureRegion frame = lidFrames[frameIndex];
            // Frames are drawn at their own region size, with scale 1 and no rotation, at the
            // actor's position; the open and closed images go through drawActor instead.
            RenderUtils.drawRegion(batch, parentAlpha, frame, getColor(),
                    getX(), getY(),
                    0, 0,
                    frame.getRegionWidth(),
                    frame.getRegionHeight(),
                    1, 1, 0);
        }
        else {
            RenderUtils.drawActor(batch, parentAlpha, closedImage, this);
        }
    }
}
