package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

/**
 * Tops up gold and shows line 3 on the left over three highlighted actors.
 */
final class Guide10Step3 implements Listener {

    private GuideDialog screen;
    private Actor firstActor;
    private Actor secondActor;
    private Actor thirdActor;

    Guide10Step3(LevelScene layeron, GuideDialog dlg, Actor first, Actor second, Actor third) {
        this.screen = dlg;
        this.firstActor = first;
        this.secondActor = second;
        this.thirdActor = third;
    }

    @Override
    public final void onEvent(Object e) {
        // Burn time is set to 100000 on each event, before the dialog is rebuilt, so this patty does not burn.
        GameData.burnTime = 100000.0F;
        this.screen.getActors().clear();
        this.screen.clearChildren();
        this.screen.showSpeakerLeft(this.screen.getLines()[3]);
        this.screen.addTarget(this.firstActor);
        this.screen.addTarget(this.secondActor);
        this.screen.addTarget(this.thirdActor);
        this.screen.layoutActors();
        // The pointer bounces at the top center of the third actor.
        this.screen.startPointerBounce(this.thirdActor.getX() + this.thirdActor.getWidth() / 2.0F, this.thirdActor.getY() + this.thirdActor.getHeight());
    }
}
