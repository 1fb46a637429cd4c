/*
 * Adds drag-driven cooking to FoodActor: act advances cookTime and cookState only while dragging,
 * pulses a glow alpha while dragged or highlighted, and loops a sound during a drag. draw uses
 * that alpha for baseTexture and picks the main image by cookState, while canSplit, canMerge and
 * isCooked expose the state to callers such as Plate. Subclasses set rawTexture, cookedTexture
 * and, if wanted, baseTexture after calling super.
 */
package com.fenvirix.kitchen.plate.ingredient;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.g.cm.data.GameData;
import per.sunmes.lesrb.render.RenderUtils;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.sound.SoundHandle;

/**
 * Cooks only while dragged. cookTime keeps adding up across drags. State 0 lasts until
 * GameData.cookTime, state 1 until GameData.cookTime + GameData.burnTime, then state 2. Example: with 3 and 2, 4s
 * gives state 1 and 5s gives state 2.
 */
public class CookableIngredient extends FoodActor {
    protected TextureRegion rawTexture;
    protected TextureRegion cookedTexture;
    protected TextureRegion baseTexture;
    /**
     * Only its color alpha is used: fade actions in act drive it, and draw uses it as the strength
     * of baseTexture.
     */
    private Actor glowActor = new Actor();
    private boolean highlighted;
    private int cookState; //0:no cooked, 1:good, 2:bad
    private float cookTime;

    private SoundHandle sizzleSound = new SoundHandle("mfx/lv1_01.mp3", false);

    public CookableIngredient(int type) {

    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final float getCookTime() {
        return this.cookTime;
    }

    @Override
    public final boolean canSplit() {
        // True in state 1 or 2.
        return cookState > 0;
    }

    @Override
    public final boolean canMerge() {
        // Only state 1 merges, so both state 0 and state 2 are refused.
        return cookState == 1;
    }

    @Override
    public final void reset() {
        // Sets state 1 but keeps cookTime, so the next drag recomputes the state from the kept
        // time.
        this.cookState = 1;
    }

    public final boolean isCooked() {
        // True only in state 2.
        return this.cookState > 1;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // glowActor is ticked here by hand; when no fade is running, a 1.5 s fade in and out loop
        // starts from alpha 0, and once neither dragging nor highlighted applies, alpha returns to
        // 0.
        if (dragging || highlighted) {
            glowActor.act(delta);
            if (!glowActor.hasActions()) {
                glowActor.addAction(
                        Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.fadeIn(1.5f), Actions.fadeOut(1.5f))));
                glowActor.getColor().a = 0;
            }
        } else {
            glowActor.getColor().a = 0;
            glowActor.clearActions();
        }
        if (dragging) {
            cookTime += delta;
            float stage1Time = GameData.cookTime;
            float stage2Time = GameData.cookTime + GameData.burnTime;
            if (cookTime < stage1Time) {
                cookState = 0;
            } else if (cookTime < stage2Time) {
                // This sound plays only on the frame that moves state 0 to 1.
                if (cookState == 0) {
                    AudioManager.playAssetSound("mfx/sys_05.mp3");
                }
                cookState = 1;
            } else {
                cookState = 2;
            }
        }
        // Checked each frame, so the loop starts only if not already playing and stops as soon as
        // dragging ends.
        if (dragging) {
            if (!this.sizzleSound.isPlaying()) {
                sizzleSound.play(true);
            }
        } else {
            if (this.sizzleSound.isPlaying()) {
                sizzleSound.stop();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn before the food, so it lies beneath it, pulsing from 0 to 1 and back every 3
        // seconds.
        if (dragging || highlighted) {
            if (baseTexture != null) {
                RenderUtils.drawActor(batch, glowActor.getColor().a, baseTexture, this);
            }
        }
        // State 0 overlays the raw image at alpha cookTime / GameData.cookTime. At 1.5 of 3 seconds
        // that is 0.5.
        switch (cookState) {
            case 0:
                final float progress = cookTime / GameData.cookTime;
                super.draw(batch, parentAlpha);
                RenderUtils.drawActorCentered(batch, progress*parentAlpha, rawTexture, this);
            break;
            // State 1 draws rawTexture alone at full alpha in place of texture.
            case 1:
                RenderUtils.drawActorCentered(batch,parentAlpha, rawTexture, this);
                break;
            // State 2 draws cookedTexture instead.
            default:
                RenderUtils.drawActorCentered(batch,parentAlpha, cookedTexture, this);
                break;
        }
    }
}
