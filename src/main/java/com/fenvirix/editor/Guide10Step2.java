/*
 * Listener for the step that shows a drag from the second actor into a fixed rectangle. It
 * rebuilds the dialog from scratch and only then sets the index to 2. That index lets
 * Guide10BeefTapListener run its second stage, which uses the 3.4 second delay.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

/**
 * Shows line 2 on the right and drags from the second actor to a fixed area.
 */
final class Guide10Step2 implements Listener {

    private GuideDialog dialog;
    private Actor firstActor;
    private Actor secondActor;

    Guide10Step2(LevelScene scene, GuideDialog dialog, Actor first, Actor second) {
        this.dialog = dialog;
        this.firstActor = first;
        this.secondActor = second;
    }

    @Override
    public final void onEvent(Object event) {
        this.dialog.getActors().clear();
        this.dialog.clearChildren();
        this.dialog.showSpeakerRight(this.dialog.getLines()[2]);
        this.dialog.addTarget(this.firstActor);
        this.dialog.addTarget(this.secondActor);
        // Touch on the second actor is turned off, so the drag is shown rather than done on it.
        UiFactory.disableTouch(this.secondActor);
        // The area's position and size are read right after layoutActors, and the trail's end
        // point is taken from them.
        Actor area = this.dialog.addTargetArea(158.0F, 99.0F, 94.0F, 86.0F);
        this.dialog.layoutActors();
        // The trail runs from the second actor's center to the area's center.
        this.dialog.startPointerTrail(this.secondActor.getX() + this.secondActor.getWidth() / 2.0F, this.secondActor.getY() + this.secondActor.getHeight() / 2.0F, area.getX() + area.getWidth() / 2.0F, area.getY() + area.getHeight() / 2.0F);
        // The index is set last, after the dialog has been rebuilt.
        this.dialog.setIndex(2);
    }
}
