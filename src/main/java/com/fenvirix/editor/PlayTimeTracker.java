/*
 * Adds frame time to a running total and records one second of GamePlayTime each time a full
 * second has built up. It never finishes, and it does not use the screen it is given.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.g.cm.data.type.AchieveRecordType;

final class PlayTimeTracker extends Action {

    private float elapsed = 0.0f;

    PlayTimeTracker(LoadingScreen screen) {
    }

    @Override
    public final boolean act(float delta) {
        elapsed += delta;

        // At most one second is recorded per frame. For example, deltas of 0.4 three times give
        // 1.2, which records 1 and keeps 0.2.
        if (elapsed >= 1.0f) {
            // Record one second of play time, keeping the remainder
            elapsed -= 1.0f;
            AchieveRecordType.GamePlayTime.record(1);
        }

        return false;
    }
}
