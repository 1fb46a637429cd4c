/*
 * Builds a guide step when the event fires. It empties the dialog, shows its second line, adds
 * three actors as targets and lays them out. It then disables touch on the tail actor and starts a
 * pointer trail from the tail actor to the mid actor. CheckTargetAction then reads dialog and
 * station to advance the guide once the station holds recipe 302.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.ToppingStation;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ShowPathTask implements Listener {

    final GuideDialog dialog;
    private Actor headerActor;
    private Actor midActor;
    private Actor tailActor;
    final ToppingStation station;

    ShowPathTask(LevelScene scene, GuideDialog dialog, Actor headerActor, Actor midActor, Actor tailActor, ToppingStation toppingStation) {
        this.dialog = dialog;
        this.headerActor = headerActor;
        this.midActor = midActor;
        this.tailActor = tailActor;
        this.station = toppingStation;
    }

    @Override
    public final void onEvent(Object event) {
        dialog.getActors().clear();
        dialog.clearChildren();

        // Index 1 requires the dialog to have at least two lines.
        dialog.setText(dialog.getLines()[1]);
        dialog.addTarget(headerActor);
        dialog.addTarget(midActor);
        dialog.addTarget(tailActor);
        dialog.layoutActors();

        // Touch on the tail actor is turned off while the pointer trail starts from it.
        UiFactory.disableTouch(tailActor);
        // Each end point is the actor's horizontal centre, 30 units below its top edge. For
        // example, an actor at x 100, width 80, y 200, height 60 gives (140, 230).
        dialog.startPointerTrail(
                tailActor.getX() + tailActor.getWidth() / 2,
                tailActor.getY() + tailActor.getHeight() - 30,
                midActor.getX() + midActor.getWidth() / 2,
                midActor.getY() + midActor.getHeight() - 30
        );

        // The dialog is advanced only by this action, once the station check passes.
        dialog.addAction(new CheckTargetAction(this));
    }
}
