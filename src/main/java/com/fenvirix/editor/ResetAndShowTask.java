/*
 * Builds a guide step when the event fires. It empties the dialog, shows its second line with the
 * speaker on the right and adds two actors as targets before laying them out. After 1.05 seconds,
 * SequenceCallback advances the dialog to its next callback.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

final class ResetAndShowTask implements Listener {

    final GuideDialog dialog;
    private Actor topActor;
    private Actor bottomActor;

    ResetAndShowTask(LevelScene scene, GuideDialog dialog, Actor topActor, Actor bottomActor) {
        this.dialog = dialog;
        this.topActor = topActor;
        this.bottomActor = bottomActor;
    }

    @Override
    public final void onEvent(Object event) {
        // Both collections are emptied first, so the step starts from a bare dialog before the two
        // targets are added.
        dialog.getActors().clear();
        dialog.clearChildren();

        // Index 1 requires the dialog to have at least two lines.
        dialog.showSpeakerRight(dialog.getLines()[1]);
        dialog.addTarget(topActor);
        dialog.addTarget(bottomActor);

        dialog.layoutActors();
        dialog.addAction(Actions.sequence(
                Actions.delay(1.05F),
                new SequenceCallback(this)
        ));
    }
}
