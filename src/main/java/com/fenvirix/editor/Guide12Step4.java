package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.CuttingBoard;
import com.fenvirix.cm.shop.dialog.DropZone;
import com.fenvirix.cm.shop.dialog.WrapPan;
import com.fenvirix.g.cm.drag.Container;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class Guide12Step4 implements Listener {

    private LevelScene scene;

    /**
     * Package-private, and this step is passed to each watcher action as its owner.
     */
    final GuideDialog dialog;

    private Actor sourceActor;

    Guide12Step4(LevelScene scene, GuideDialog dialog, Actor sourceActor) {
        this.scene = scene;
        this.dialog = dialog;
        this.sourceActor = sourceActor;
    }

    @Override
    public final void onEvent(Object event) {
        // The index becomes 3 before the dialog is rebuilt.
        this.dialog.setIndex(3);
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        this.dialog.addTarget(this.sourceActor);
        Actor boardArea = this.dialog.addTargetArea(427.0F, 217.0F, 97.0F, 80.0F);
        // The trail starts at this 88x78 area at (307, 102), center (351, 141), and ends at the
        // 97x80 area, center (475.5, 257).
        Actor trailStart = this.dialog.addTargetArea(307.0F, 102.0F, 88.0F, 78.0F);
        // Touch is off only on the trail's start area.
        UiFactory.disableTouch(trailStart);
        this.dialog.layoutActors();
        // layoutActors has already run, so the trail uses positions after layout.
        this.dialog.startPointerTrail(trailStart.getX() + trailStart.getWidth() / 2.0F, trailStart.getY() + trailStart.getHeight() / 2.0F, boardArea.getX() + boardArea.getWidth() / 2.0F, boardArea.getY() + boardArea.getHeight() / 2.0F);
        // Same filtering as the earlier board step. The watcher here waits for id 112 instead.
        for (int i = 0; i < this.scene.dropTargets.size; ++i) {
            // dropTargets.size is read again on every pass, and i-- keeps the entry shifted in by
            // removeIndex from being skipped.
            Container target = this.scene.dropTargets.get(i);
            if (target instanceof DropZone) {
                this.scene.dropTargets.removeIndex(i--);
            } else if (target instanceof CuttingBoard) {
                this.dialog.addAction(new Guide12WaitForItem112Action(this, (CuttingBoard) target));
            } else if (target instanceof WrapPan) {
                this.scene.dropTargets.removeIndex(i--);
            }
        }
    }

}
