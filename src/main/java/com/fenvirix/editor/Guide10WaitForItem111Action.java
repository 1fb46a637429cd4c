/*
 * A per-frame poll that Guide10Step5 attaches to the guide dialog, one for each cutting board. It
 * reads the board's slot array and, on a match, runs the dialog's next callback through its owner
 * step.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.cm.shop.dialog.CuttingBoard;

/**
 * Polls each frame until the board's first slot holds food 111.
 */
final class Guide10WaitForItem111Action extends Action {

    private Guide10Step5 owner;
    private CuttingBoard board;

    Guide10WaitForItem111Action(Guide10Step5 owner, CuttingBoard board) {
        this.owner = owner;
        this.board = board;
    }

    @Override
    public final boolean act(float delta) {
        // The null check must come first. Any other food in the slot keeps the guide waiting.
        if (this.board.getSlots()[0] != null && this.board.getSlots()[0].getRecipeId() == 111) {
            this.owner.dialog.runNextCallback();
            // Returning true finishes the action, so each watcher fires its callback at most once.
            return true;
        } else {
            // Returning false keeps the action on the dialog, so it is checked again on the next
            // frame.
            return false;
        }
    }
}
