/*
 * Guide step that shows the dialog's first line, highlights one actor plus an area built from
 * fixed values, and draws a pointer trail from the area's centre to the actor's centre. It adds
 * the customer to the scene's drop targets, removes every TrashBin from that list, and queues a
 * WaitForTwoConditionsAction that advances once the customer's first two served flags are both
 * set.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.TrashBin;
import com.fenvirix.g.cm.drag.Container;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ArrowHintStepE implements Listener {
  private LevelScene scene;
  final GuideDialog dialog;
  final Customer customer;
  private Actor actor;

  ArrowHintStepE(LevelScene scene, GuideDialog dialog, Customer customer, Actor actor) {
    this.scene = scene;
    this.dialog = dialog;
    this.customer = customer;
    this.actor = actor;
  }

  @Override
  public final void onEvent(Object event) {
    this.dialog.getActors().clear();
    this.dialog.clearChildren();
    this.dialog.setText(this.dialog.getLines()[0]);
    this.scene.dropTargets.add(this.customer);
    Actor target = this.dialog.addTarget(this.actor);
    // The area comes from four literal values rather than an actor, and touch on it is blocked.
    Actor area = this.dialog.addTargetArea(1018.0F, 24.0F, 119.0F, 147.0F);
    UiFactory.disableTouch(area);
    this.dialog.layoutActors();
    this.dialog.startPointerTrail(area.getX() + area.getWidth() / 2.0F, area.getY() + area.getHeight() / 2.0F, target.getX() + target.getWidth() / 2.0F, target.getY() + target.getHeight() / 2.0F);

    // take every trash bin out of the drop targets
    for(int index = 0; index < this.scene.dropTargets.size; ++index) {
      Container container = this.scene.dropTargets.get(index);
      if (container instanceof TrashBin) {
        // removeIndex shifts later entries down, so index is stepped back to recheck the same
        // slot; for [bin, bin, other], both bins are removed and other stays.
        this.scene.dropTargets.removeIndex(index--);
      }
    }

    this.dialog.addAction(new WaitForTwoConditionsAction(this));
  }
}
