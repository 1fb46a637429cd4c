/*
 * Guide step that clears the dialog, shows its second line with the speaker on the right,
 * highlights three actors and draws a pointer trail from the third actor to the second. Touch is
 * blocked on the third actor, and a WaitForItemId303Action queued on the dialog advances it once
 * the topping station's first item has recipe id 303.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.ToppingStation;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ArrowHintStepB implements Listener {
  final GuideDialog dialog;
  private Actor fromActor;
  private Actor toActor;
  private Actor thirdActor;
  final ToppingStation station;

  ArrowHintStepB(LevelScene scene, GuideDialog dialog, Actor fromActor, Actor toActor, Actor thirdActor, ToppingStation station) {
    this.dialog = dialog;
    this.fromActor = fromActor;
    this.toActor = toActor;
    this.thirdActor = thirdActor;
    this.station = station;
  }

  @Override
  public final void onEvent(Object event) {
    this.dialog.getActors().clear();
    this.dialog.clearChildren();
    this.dialog.showSpeakerRight(this.dialog.getLines()[1]);
    this.dialog.addTarget(this.fromActor);
    this.dialog.addTarget(this.toActor);
    this.dialog.addTarget(this.thirdActor);
    this.dialog.layoutActors();
    UiFactory.disableTouch(this.thirdActor);
    // Both trail ends sit at an actor's horizontal centre, 30 below its top edge; an actor at x 0,
    // y 100, sized 60 by 50, gives (30, 120).
    this.dialog.startPointerTrail(this.thirdActor.getX() + this.thirdActor.getWidth() / 2.0F, this.thirdActor.getY() + this.thirdActor.getHeight() - 30.0F, this.toActor.getX() + this.toActor.getWidth() / 2.0F, this.toActor.getY() + this.toActor.getHeight() - 30.0F);
    this.dialog.addAction(new WaitForItemId303Action(this));
  }
}
