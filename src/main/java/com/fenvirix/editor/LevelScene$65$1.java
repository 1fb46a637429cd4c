package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Polls each frame until the customer's first entry is served.
 */
final class LevelScene$65$1 extends Action {

    private LevelScene$65 owner;

    LevelScene$65$1(LevelScene$65 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta) {
        if (this.owner.customer.getServed()[0]) {
            this.owner.dialog.runNextCallback();
            return true;
        } else {
            return false;
        }
    }
}
