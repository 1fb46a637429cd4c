/*
 * Guide step that clears the dialog, shows its third line, highlights two actors and draws a
 * pointer trail from the first to the second with touch blocked on the first. The customer is
 * added to the scene's drop targets after the trail starts, and a WaitForSlotAction advances the
 * dialog once the customer's first served flag is set.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ArrowHintStepD implements Listener {
  private LevelScene scene;
  final GuideDialog dialog;
  private Actor fromActor;
  private Actor toActor;
  final Customer customer;

  ArrowHintStepD(LevelScene scene, GuideDialog dialog, Actor fromActor, Actor toActor, Customer customer) {
    this.scene = scene;
    this.dialog = dialog;
    this.fromActor = fromActor;
    this.toActor = toActor;
    this.customer = customer;
  }

  @Override
  public final void onEvent(Object event) {
    this.dialog.getActors().clear();
    this.dialog.clearChildren();
    this.dialog.setText(this.dialog.getLines()[2]);
    this.dialog.addTarget(this.fromActor);
    this.dialog.addTarget(this.toActor);
    this.dialog.layoutActors();
    UiFactory.disableTouch(this.fromActor);
    // The start point is lowered by 30 from the first actor's centre; an actor at y 50 with height
    // 40 starts the trail at y 40.
    this.dialog.startPointerTrail(this.fromActor.getX() + this.fromActor.getWidth() / 2.0F, this.fromActor.getY() + this.fromActor.getHeight() / 2.0F - 30.0F, this.toActor.getX() + this.toActor.getWidth() / 2.0F, this.toActor.getY() + this.toActor.getHeight() / 2.0F);
    this.scene.dropTargets.add(this.customer);
    this.dialog.addAction(new WaitForSlotAction(this));
  }
}
