package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;

final class Guide12Step2 implements Listener {

    final LevelScene scene;
    final GuideDialog dialog;

    private Actor sourceActor;

    Guide12Step2(LevelScene paramLevelScene, GuideDialog paramGuideDialog, Actor paramActor) {
        this.scene = paramLevelScene;
        this.dialog = paramGuideDialog;
        this.sourceActor = paramActor;
    }

    @Override
    public final void onEvent(Object paramObject) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.setText(this.dialog.getLines()[0]);
        this.dialog.addTarget(this.sourceActor);
        // paramObject is reused for the tap area, and the incoming event object is not read. The
        // area is 97x110 at (297, 228).
        paramObject = this.dialog.addTargetArea(297.0F, 228.0F, 97.0F, 110.0F);
        this.dialog.layoutActors();
        // Top center of the area. At (297, 228) this is (345.5, 338).
        this.dialog.startPointerBounce(((Actor) paramObject).getX() + ((Actor) paramObject).getWidth() / 2.0F, ((Actor) paramObject).getY() + ((Actor) paramObject).getHeight());
        ((Actor) paramObject).addListener(new Guide12BreadTapListener(this));
    }

}
