package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;

/**
 * Guide step that highlights two actors and bounces the pointer over the top center of the second
 * one.
 */
final class Guide13Step1 implements Listener {

    private GuideDialog scene;
    private Actor sourceActor;
    private Actor targetActor;

    Guide13Step1(LevelScene recipeScene, GuideDialog popupTeach, Actor juiceStation, Actor stationProductLine) {
        this.scene = popupTeach;
        this.sourceActor = juiceStation;
        this.targetActor = stationProductLine;
    }


    @Override
    public final void onEvent(Object paramObject) {
        this.scene.getActors().clear();
        this.scene.clearChildren();
        this.scene.setText(this.scene.getLines()[0]);
        this.scene.addTarget(this.sourceActor);
        this.scene.addTarget(this.targetActor);
        this.scene.layoutActors();
        // The anchor is center x and top edge. An actor at (100, 50) sized 80x40 gives (140, 90).
        this.scene.startPointerBounce(this.targetActor.getX() + this.targetActor.getWidth() / 2.0F, this.targetActor.getY() + this.targetActor.getHeight());
    }


}
