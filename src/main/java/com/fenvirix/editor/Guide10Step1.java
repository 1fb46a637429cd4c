package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;

/**
 * Shows line 1 with three highlighted actors and a bouncing pointer over the third.
 */
final class Guide10Step1 implements Listener {

    private GuideDialog screen;
    private Actor firstActor;
    private Actor secondActor;
    private Actor thirdActor;

    Guide10Step1(LevelScene layeron, GuideDialog dlg, Actor first, Actor second, Actor third) {
        this.screen = dlg;
        this.firstActor = first;
        this.secondActor = second;
        this.thirdActor = third;
    }

    @Override
    public final void onEvent(Object e) {
        // Old targets and children are cleared before the new ones are added, so nothing from the
        // last step stays on screen.
        this.screen.getActors().clear();
        this.screen.clearChildren();
        this.screen.setText(this.screen.getLines()[1]);
        this.screen.addTarget(this.firstActor);
        this.screen.addTarget(this.secondActor);
        this.screen.addTarget(this.thirdActor);
        this.screen.layoutActors();
        // The pointer sits at the third actor's top center; x is its left edge plus half its
        // width.
        this.screen.startPointerBounce(this.thirdActor.getX() + this.thirdActor.getWidth() / 2.0F, this.thirdActor.getY() + this.thirdActor.getHeight());
    }
}
