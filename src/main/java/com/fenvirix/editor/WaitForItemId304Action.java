/*
 * Polling action for ArrowHintStepC that advances the dialog and finishes once the topping
 * station's first item has recipe id 304.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class WaitForItemId304Action extends Action {
  private ArrowHintStepC owner;

  WaitForItemId304Action(ArrowHintStepC owner) {
    this.owner = owner;
  }

  @Override
  public final boolean act(float delta) {
    // The null check runs first, so an empty first slot keeps polling instead of throwing.
    if (this.owner.station.getItems()[0] != null && this.owner.station.getItems()[0].getRecipeId() == 304) {
      this.owner.dialog.runNextCallback();
      return true;
    } else {
      return false;
    }
  }
}
