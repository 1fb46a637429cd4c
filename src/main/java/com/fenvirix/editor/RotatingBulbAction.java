/*
 * Per-frame action that pins an image to an anchor actor inside the rotating wheel. It converts
 * the anchor's position from the wheel's local space into the space of the wheel's parent. It then
 * places the image's top-centre there, so the image tracks the rim while staying upright.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

final class RotatingBulbAction extends Action {
   private Vector2 offset;
   private Actor container;
   private Image outerEffect;

   RotatingBulbAction(HomeScene homeScene, Vector2 offset, Actor container, Image outerEffect) {
      super();
      this.offset = offset;
      this.container = container;
      this.outerEffect = outerEffect;
   }

   // hangs the image below the anchor's position on the rotating wheel
   @Override
   public final boolean act(float delta) {
      offset.set(container.getX(), container.getY());
      container.getParent().localToParentCoordinates(offset);
      outerEffect.setPosition(offset.x, offset.y, Align.top);
      return false;
   }
}
