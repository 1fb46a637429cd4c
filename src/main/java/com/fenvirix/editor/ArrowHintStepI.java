/*
 * Guide step that shows the third line, adds the customer to the drop targets and draws a pointer
 * trail between two highlighted actors, with touch blocked on one of them. It then removes every
 * TrashBin from the drop targets and queues a WaitForFlagAction that advances the dialog once the
 * customer's first served flag is set.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.cm.shop.dialog.TrashBin;
import com.fenvirix.g.cm.drag.Container;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;

final class ArrowHintStepI implements Listener {
  private LevelScene scene;
  final GuideDialog dialog;
  final Customer customer;
  private Actor fromActor;
  private Actor toActor;

  ArrowHintStepI(LevelScene scene, GuideDialog dialog, Customer customer, Actor fromActor, Actor toActor) {
    this.scene = scene;
    this.dialog = dialog;
    this.customer = customer;
    this.fromActor = fromActor;
    this.toActor = toActor;
  }

  @Override
  public final void onEvent(Object event) {
    this.dialog.getActors().clear();
    this.dialog.clearChildren();
    this.dialog.setText(this.dialog.getLines()[2]);
    this.scene.dropTargets.add(this.customer);
    // target wraps fromActor and source wraps toActor, so the trail below starts at toActor's
    // highlight and ends at fromActor's.
    Actor target = this.dialog.addTarget(this.fromActor);
    Actor source = this.dialog.addTarget(this.toActor);
    UiFactory.disableTouch(source);
    this.dialog.layoutActors();
    // Both ends are actor centres; a source at x 0, y 0, sized 100 by 60, starts the trail at (50,
    // 30).
    this.dialog.startPointerTrail(source.getX() + source.getWidth() / 2.0F, source.getY() + source.getHeight() / 2.0F, target.getX() + target.getWidth() / 2.0F, target.getY() + target.getHeight() / 2.0F);

    // take every trash bin out of the drop targets
    for(int index = 0; index < this.scene.dropTargets.size; ++index) {
      Container container = this.scene.dropTargets.get(index);
      if (container instanceof TrashBin) {
        // removeIndex shifts later entries down; stepping index back rechecks the slot, so two
        // bins in a row are both removed.
        this.scene.dropTargets.removeIndex(index--);
      }
    }

    this.dialog.addAction(new WaitForFlagAction(this));
  }
}
