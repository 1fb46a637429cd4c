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
    final GuideDialog dialog;

    private Actor sourceActor;
    private Actor targetActor;

    Guide12Step3(LevelScene paramLevelScene, GuideDialog paramGuideDialog, Actor paramActor1, Actor paramActor2) {
        this.scene = paramLevelScene;
        this.dialog = paramGuideDialog;
        this.sourceActor = paramActor1;
        this.targetActor = paramActor2;
    }

    @Override
    public final void onEvent(Object paramObject) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.showSpeakerRight(this.dialog.getLines()[0]);
        this.dialog.addTarget(this.sourceActor);
        Actor localActor1 = this.dialog.addTarget(this.targetActor);
        UiFactory.disableTouch(localActor1);
        // Area 97x80 at (427, 217). If those coordinates hold, the trail ends at its center,
        // (475.5, 257).
        Actor localActor2 = this.dialog.addTargetArea(427.0F, 217.0F, 97.0F, 80.0F);
        this.dialog.layoutActors();
        this.dialog.startPointerTrail(localActor1.getX() + localActor1.getWidth() / 2.0F, localActor1.getY() + localActor1.getHeight() / 2.0F, localActor2.getX() + localActor2.getWidth() / 2.0F, localActor2.getY() + localActor2.getHeight() / 2.0F);
        // The i-- keeps the index on the entry shifted in by removeIndex. Each CuttingBoard found
        // gets its own watcher action.
        for (int i = 0; i < this.scene.dropTargets.size; ++i) {
            Object localObject = (Container) this.scene.dropTargets.get(i);
            if ((localObject instanceof DropZone)) {
                this.scene.dropTargets.removeIndex(i--);
            } else if ((localObject instanceof CuttingBoard)) {
                this.dialog.addAction(new Guide12WaitForItem111Action(this, (CuttingBoard) localObject));
            } else if ((localObject instanceof WrapPan)) {
                this.scene.dropTargets.removeIndex(i--);
            }
        }
    }

}
