/*
 * Guide step that shows the second line, highlights three actors with touch blocked on the third,
 * and bounces the pointer above the third actor's top centre. Every IceCreamMachine station gets a
 * cook time of 3 and its own action sequence on the dialog; that sequence ends in
 * RemoveTimeoutCallback, which advances the guide. If there is no such machine, nothing is queued.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.g.cm.drag.DropTarget;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ArrowHintStepG implements Listener {
  private LevelScene scene;
  final GuideDialog dialog;
  private Actor firstActor;
  private Actor secondActor;
  private Actor thirdActor;

  ArrowHintStepG(LevelScene scene, GuideDialog dialog, Actor firstActor, Actor secondActor, Actor thirdActor) {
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
    this.dialog.setText(this.dialog.getLines()[1]);
    this.dialog.addTarget(this.firstActor);
    this.dialog.addTarget(this.secondActor);
    Actor target = this.dialog.addTarget(this.thirdActor);
    UiFactory.disableTouch(target);
    this.dialog.layoutActors();
    // Bounce point is the third actor's horizontal centre at its top edge; x 200, y 0, sized 60 by
    // 90, gives (230, 90).
    this.dialog.startPointerBounce(this.thirdActor.getX() + this.thirdActor.getWidth() / 2.0F, this.thirdActor.getY() + this.thirdActor.getHeight());

    for (DropTarget station : this.scene.stations) {
      if (station instanceof IceCreamMachine) {
        IceCreamMachine machine = (IceCreamMachine)station;
        // Set before the sequence is queued, so the machine already has this value when
        // WaitForRemovalAction starts polling.
        machine.setCookTime(3.0F);
        // Order: remove the pointer once the slot is enabled, wait 3.05 s, then set the cook time to
        // 1000000 and advance.
        this.dialog.addAction(Actions.sequence(new WaitForRemovalAction(this, machine), Actions.delay(3.05F), new RemoveTimeoutCallback(this, machine)));
      }
    }

  }
}
