package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.CuttingBoard;

/**
 * Polls each frame until the board's first slot holds food 111.
 */
final class LevelScene$63$1 extends Action {

    private LevelScene$63 owner;
    private CuttingBoard condition;

    LevelScene$63$1(LevelScene$63 owner, CuttingBoard condition) {
        this.owner = owner;
        this.condition = condition;
    }

    @Override
    public final boolean act(float delta) {
        // The null check must come first. Any other food in the slot keeps the guide waiting.
        if (this.condition.getSlots()[0] != null && this.condition.getSlots()[0].getRecipeId() == 111) {
            this.owner.dialog.runNextCallback();
            return true;
        } else {
            return false;
        }
    }
}
