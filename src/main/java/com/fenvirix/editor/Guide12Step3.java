package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.CuttingBoard;
import com.fenvirix.cm.shop.dialog.DropZone;
import com.fenvirix.cm.shop.dialog.WrapPan;
import com.fenvirix.g.cm.drag.Container;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Guide step for the board. The line shows with the speaker on the right, the pointer trails from
 * the second target to an area, and each CuttingBoard is watched.
 */
final class Guide12Step3 implements Listener {

    private LevelScene scene;
    /**
     * Package-private, and this step is passed to each watcher as its owner.
     */
    final GuideDialog dialog;

    private Actor sourceActor;
    private Actor targetActor;

    Guide12Step3(LevelScene scene, GuideDialog dialog, Actor sourceActor, Actor targetActor) {
        this.scene = scene;
        this.dialog = dialog;
        this.sourceActor = sourceActor;
        this.targetActor = targetActor;
    }

    @Override
    public final void onEvent(Object event) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.showSpeakerRight(this.dialog.getLines()[0]);
        this.dialog.addTarget(this.sourceActor);
        // The trail start and the touch change use the actor that addTarget returns, not
        // targetActor itself.
        Actor trailStart = this.dialog.addTarget(this.targetActor);
        UiFactory.disableTouch(trailStart);
        // Area 97x80 at (427, 217). If those coordinates hold, the trail ends at its center,
        // (475.5, 257).
        Actor boardArea = this.dialog.addTargetArea(427.0F, 217.0F, 97.0F, 80.0F);
        // Layout runs before any position is read for the trail.
        this.dialog.layoutActors();
        this.dialog.startPointerTrail(trailStart.getX() + trailStart.getWidth() / 2.0F, trailStart.getY() + trailStart.getHeight() / 2.0F, boardArea.getX() + boardArea.getWidth() / 2.0F, boardArea.getY() + boardArea.getHeight() / 2.0F);
        // The i-- keeps the index on the entry shifted in by removeIndex. Each CuttingBoard found
        // gets its own watcher action.
        for (int i = 0; i < this.scene.dropTargets.size; ++i) {
            // dropTargets.size is read again on every pass, so the bound shrinks with each
            // removal.
            Container target = this.scene.dropTargets.get(i);
            if (target instanceof DropZone) {
                this.scene.dropTargets.removeIndex(i--);
            } else if (target instanceof CuttingBoard) {
                this.dialog.addAction(new Guide12WaitForItem111Action(this, (CuttingBoard) target));
            } else if (target instanceof WrapPan) {
                this.scene.dropTargets.removeIndex(i--);
            }
        }
    }

}
