/*
 * Starts the star animations once the settlement panel has dropped in. Each earned star (index
 * below starCount) gets a delay, a sound, a 0.3 s scale-up, the texture swap and a scale-back,
 * with stars 0.5 s apart; star 0 fills at 1.5 s and star 2 at 2.5 s.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import per.sunmes.lesrb.action.CallAction;

final class StarRevealAction extends CallAction {
    private SettlementDialog dialog;

    StarRevealAction(SettlementDialog settlementDialog) {
        this.dialog = settlementDialog;
    }

    @Override
    public void call() {
        for (int i = 0; i < dialog.stars.length; i++) {
            if (i < dialog.starCount) {
                Image star = dialog.stars[i];
                // Keeps the layout scale (0.9 for side stars, 1 for the middle) so the pop returns
                // to it.
                float originScale = star.getScaleX();
                SequenceAction action = Actions.sequence(
                        Actions.delay(1.2f + i * 0.5f),

                        new StarSoundAction(dialog, i),

                        Actions.scaleBy(1.2f, 1.2f, 0.3f, Interpolation.circleOut),
                        new StarFillAction(dialog, star),
                        Actions.delay(0.1f),
                        Actions.scaleTo(originScale, originScale, 0.2f, Interpolation.circleOut)
                );
                star.addAction(action);

                // Unlocks follow the last earned star. With starCount 0 or above 3, no index
                // matches, so showNewUnlocks is never queued here.
                if (i == dialog.starCount - 1) {
                    // Appending after star.addAction still works because the sequence reaches its
                    // end only after all the earlier steps.
                    action.addAction(new ShowUnlocksAction(dialog));
                }
            }
        }
    }
}
