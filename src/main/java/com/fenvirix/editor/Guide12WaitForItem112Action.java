/*
 * Per-frame action queued for a Guide12Step4 owner. It watches slot 0 of the cutting board for
 * recipe id 112, then advances the guide through the owner's dialog.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.CuttingBoard;

/**
 * 等待第一格放入编号112的食材
 */
final class Guide12WaitForItem112Action
        extends Action {

    private Guide12Step4 owner;
    /**
     * Slots beyond index 0 are never read.
     */
    private CuttingBoard board;

    Guide12WaitForItem112Action(Guide12Step4 owner, CuttingBoard board) {
        this.owner = owner;
        this.board = board;
    }

    @Override
    public final boolean act(float delta) {
        // Slot 0 may be empty, so it is null-checked first. True only once item 112 is there, and
        // then the callback runs once.
        if ((this.board.getSlots()[0] != null)
                && (this.board.getSlots()[0].getRecipeId() == 112)) {
            this.owner.dialog.runNextCallback();
            return true;
        }
        return false;
    }

}
