package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import per.sunmes.lesrb.callback.Listener;

/**
 * Guide step that highlights three actors. The pointer bounces over the middle one, not the last.
 */
final class Guide12Step1 implements Listener {

    private GuideDialog scene;
    private Actor sourceActor;
    private Actor juiceActor;
    private Actor targetActor;

    Guide12Step1(LevelScene recipeScene, GuideDialog popupTeach, Actor juiceStation, Actor juicelActor, Actor stationBlender) {
        this.scene = popupTeach;
        this.sourceActor = juiceStation;
        this.juiceActor = juicelActor;
        this.targetActor = stationBlender;
    }


    @Override
    public final void onEvent(Object paramObject) {
        this.scene.getActors().clear();
        this.scene.clearChildren();
        this.scene.setText(this.scene.getLines()[0]);
        this.scene.addTarget(this.sourceActor);
        this.scene.addTarget(this.juiceActor);
        this.scene.addTarget(this.targetActor);
        this.scene.layoutActors();
        // The anchor is the second actor's top center: x + width/2, y + height.
        this.scene.startPointerBounce(this.juiceActor.getX() + this.juiceActor.getWidth() / 2.0F, this.juiceActor.getY() + this.juiceActor.getHeight());
    }


}
