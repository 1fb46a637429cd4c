/*
 * Runs as a guide step's event callback and rebuilds the dialog around two actors and a fixed drop
 * area. A pointer trail is drawn from the second actor to that area. The scene's drop targets are
 * then narrowed in place: drop zones and wrap pans are taken out of scene.dropTargets, and each
 * cutting board gets a Guide10WaitForItem111Action that advances the dialog when food 111 lands on
 * it. The removals stay on the shared scene list, and nothing here puts them back.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.cm.shop.dialog.CuttingBoard;
import com.fenvirix.cm.shop.dialog.DropZone;
import com.fenvirix.cm.shop.dialog.WrapPan;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Shows line 3, drags from the second actor to a fixed area, and waits for food 111 on a cutting
 * board.
 */
final class Guide10Step5 implements Listener {

    private LevelScene scene;
    /**
     * Package-private, because each watcher action reaches the dialog through this step.
     */
    final GuideDialog dialog;
    private Actor firstActor;
    private Actor secondActor;

    Guide10Step5(LevelScene scene, GuideDialog dialog, Actor first, Actor second) {
        this.scene = scene;
        this.dialog = dialog;
        this.firstActor = first;
        this.secondActor = second;
    }

    @Override
    public final void onEvent(Object event) {
        // Clearing both lists drops whatever the previous step added before the new targets go in.
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[3]);
        this.dialog.addTarget(this.firstActor);
        // The actor returned by addTarget is the one whose touch is turned off and that the trail
        // starts from.
        Actor source = this.dialog.addTarget(this.secondActor);
        UiFactory.disableTouch(source);
        // This area marks where the drag should end. Its touch stays on, unlike the source
        // actor's.
        Actor destination = this.dialog.addTargetArea(427.0F, 217.0F, 97.0F, 80.0F);
        this.dialog.layoutActors();
        // Layout has already run, so these positions are read after layout. If the area keeps its
        // bounds, the trail ends at (427 + 97/2, 217 + 80/2) = (475.5, 257).
        this.dialog.startPointerTrail(source.getX() + source.getWidth() / 2.0F, source.getY() + source.getHeight() / 2.0F, destination.getX() + destination.getWidth() / 2.0F, destination.getY() + destination.getHeight() / 2.0F);

        // only the cutting board stays a drop target; it is watched for food 111
        for (int i = 0; i < this.scene.dropTargets.size; ++i) {
            // dropTargets.size is read again on every pass, so the loop bound shrinks as items are
            // removed.
            Container target = this.scene.dropTargets.get(i);
            if (target instanceof DropZone) {
                // DropZone and WrapPan entries are both removed. Decrementing i keeps the loop
                // from skipping the item shifted into index i.
                this.scene.dropTargets.removeIndex(i--);
            } else if (target instanceof CuttingBoard) {
                CuttingBoard board = (CuttingBoard) target;
                // Each cutting board gets its own watcher, so several boards could each advance
                // the guide.
                this.dialog.addAction(new Guide10WaitForItem111Action(this, board));
            } else if (target instanceof WrapPan) {
                // A WrapPan is removed the same way as a DropZone. Entries of any other type are
                // left in the list without a watcher.
                this.scene.dropTargets.removeIndex(i--);
            }
        }

    }
}
