/*
 * Action run each frame on the guide dialog that checks the cutting board's first slot. Once item
 * 111 is there, it calls runNextCallback on the dialog of its Guide12Step3 owner and finishes.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.CuttingBoard;

/**
 * 等待第一格放入编号111的食材
 */
final class Guide12WaitForItem111Action extends Action {

    private Guide12Step3 owner;
    /**
     * Only slot 0 of this board is ever checked.
     */
    private CuttingBoard board;

    Guide12WaitForItem111Action(Guide12Step3 owner, CuttingBoard board) {
        this.owner = owner;
        this.board = board;
    }

    @Override
    public final boolean act(float delta) {
        // Slot 0 may be empty, so it is null-checked first. True only once item 111 sits there,
        // which ends the action.
        if ((this.board.getSlots()[0] != null)        &&
            (this.board.getSlots()[0].getRecipeId() == 111)  ){
            this.owner.dialog.runNextCallback();
            return true;
        }
        return false;
    }

}
