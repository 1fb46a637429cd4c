/*
 * Guide step that shows the second line, highlights two actors, blocks touch on the second and
 * bounces the pointer above that actor. For each IceCreamMachine among the scene's stations it
 * queues one WaitForTriggerAction; if no station is such a machine, this step queues no wait
 * action.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.g.cm.drag.DropTarget;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ArrowHintStepF implements Listener {
  private LevelScene scene;
  final GuideDialog dialog;
  private Actor fromActor;
  private Actor toActor;

  ArrowHintStepF(LevelScene scene, GuideDialog dialog, Actor fromActor, Actor toActor) {
    this.scene = scene;
    this.dialog = dialog;
    this.fromActor = fromActor;
    this.toActor = toActor;
  }

  @Override
  public final void onEvent(Object event) {
    this.dialog.getActors().clear();
    this.dialog.clearChildren();
    this.dialog.setText(this.dialog.getLines()[1]);
    this.dialog.addTarget(this.fromActor);
    Actor target = this.dialog.addTarget(this.toActor);
    UiFactory.disableTouch(target);
    this.dialog.layoutActors();
    // Bounce point is the second actor's horizontal centre at its top edge; x 40, y 10, sized 100
    // by 50, gives (90, 60).
    this.dialog.startPointerBounce(this.toActor.getX() + this.toActor.getWidth() / 2.0F, this.toActor.getY() + this.toActor.getHeight());

    for (DropTarget station : this.scene.stations) {
      if (station instanceof IceCreamMachine) {
        IceCreamMachine machine = (IceCreamMachine)station;
        this.dialog.addAction(new WaitForTriggerAction(this, machine));
      }
    }

  }
}
