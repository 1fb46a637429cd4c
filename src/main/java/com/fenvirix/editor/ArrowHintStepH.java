/*
 * Guide step that shows the third line, highlights three actors, blocks touch on the second and
 * bounces the pointer above the second actor. Each IceCreamMachine station gets a
 * WaitForNotDoneAction, which advances the dialog once that machine's first slot is no longer
 * enabled. With no such machine, no wait action is queued.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.g.cm.drag.DropTarget;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ArrowHintStepH implements Listener {
  private LevelScene scene;
  final GuideDialog dialog;
  private Actor firstActor;
  private Actor secondActor;
  private Actor thirdActor;

  ArrowHintStepH(LevelScene scene, GuideDialog dialog, Actor firstActor, Actor secondActor, Actor thirdActor) {
    this.scene = scene;
    this.dialog = dialog;
    this.firstActor = firstActor;
    this.secondActor = secondActor;
    this.thirdActor = thirdActor;
  }

  @Override
  public final void onEvent(Object event) {
    this.dialog.getActors().clear();
    this.dialog.clearChildren();
    this.dialog.setText(this.dialog.getLines()[2]);
    this.dialog.addTarget(this.firstActor);
    Actor target = this.dialog.addTarget(this.secondActor);
    // Touch is blocked on the second actor, the same actor the pointer bounces over, while the
    // first and third stay touchable.
    UiFactory.disableTouch(target);
    this.dialog.addTarget(this.thirdActor);
    this.dialog.layoutActors();
    // Bounce point is the second actor's horizontal centre at its top edge; x 10, y 20, sized 40
    // by 30, gives (30, 50).
    this.dialog.startPointerBounce(this.secondActor.getX() + this.secondActor.getWidth() / 2.0F, this.secondActor.getY() + this.secondActor.getHeight());

    for (DropTarget station : this.scene.stations) {
      if (station instanceof IceCreamMachine) {
        IceCreamMachine machine = (IceCreamMachine)station;
        this.dialog.addAction(new WaitForNotDoneAction(this, machine));
      }
    }

  }
}
