package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class LevelScene$64$1 extends Action {

    private LevelScene$64 owner;

    LevelScene$64$1(LevelScene$64 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean act(float delta) {
        if (this.owner.customer.getServed()[1]) {
            this.owner.dialog.runNextCallback();
            return true;
        } else {
            return false;
        }
    }
}
