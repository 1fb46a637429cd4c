package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Shows line 2 on the right and drags from the second actor to a fixed area.
 */
final class Guide10Step2 implements Listener {

    private GuideDialog screen;
    private Actor firstActor;
    private Actor secondActor;

    Guide10Step2(LevelScene layeron, GuideDialog dlg, Actor first, Actor second) {
        this.screen = dlg;
        this.firstActor = first;
        this.secondActor = second;
    }

    @Override
    public final void onEvent(Object e) {
        this.screen.getActors().clear();
        this.screen.clearChildren();
        this.screen.showSpeakerRight(this.screen.getLines()[2]);
        this.screen.addTarget(this.firstActor);
        this.screen.addTarget(this.secondActor);
        // Touch on the second actor is turned off, so the drag is shown rather than done on it.
        UiFactory.disableTouch(this.secondActor);
        Actor target2 = this.screen.addTargetArea(158.0F, 99.0F, 94.0F, 86.0F);
        this.screen.layoutActors();
        // The trail runs from the second actor's center to the area's center.
        this.screen.startPointerTrail(this.secondActor.getX() + this.secondActor.getWidth() / 2.0F, this.secondActor.getY() + this.secondActor.getHeight() / 2.0F, target2.getX() + target2.getWidth() / 2.0F, target2.getY() + target2.getHeight() / 2.0F);
        // The index is set last, after the dialog has been rebuilt.
        this.screen.setIndex(2);
    }
}
