/*
 * Scenery group that updates its children's visibility whenever its position changes, so that only
 * children overlapping the screen's width stay visible.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

final class BackLayer extends Group {
   private HomeScene screen;

   BackLayer(HomeScene group) {
      super();
      screen = group;
   }

   // hides children that are outside the visible area
   @Override
   protected final void positionChanged() {
      for (Actor child : getChildren()) {
         // Child x plus the layer offset gives the child's screen x. HomeScene stores this
         // instance as backLayer, so the offset is this group's own x.
         if (child.getX() + screen.backLayer.getX() > screen.getWidth()
               && child.isVisible()) {
            child.setVisible(false);
         } else if (child.getX() + child.getWidth() + screen.backLayer.getX() < 0
               && child.isVisible()) {
            child.setVisible(false);
         } else {
            if (!child.isVisible()) {
               child.setVisible(true);
            }
         }
      }
   }
}
