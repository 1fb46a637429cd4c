/*
 * Foreground scenery group. Its positionChanged hook compares each child's screen-space span,
 * child x plus this layer's x, against 0 and the screen width. It hides children lying entirely
 * outside that range and restores visibility to children back inside it.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

final class FrontLayer extends Group {
   private HomeScene screen;

   FrontLayer(HomeScene homeScene) {
      super();
      screen = homeScene;
   }

   // hides children that are outside the visible area
   @Override
   protected final void positionChanged() {
      for (Actor child : getChildren()) {
         if (child.getX() + screen.frontLayer.getX() > screen.getWidth()
               && child.isVisible()) {
            child.setVisible(false);
         } else if (child.getX() + child.getWidth() + screen.frontLayer.getX() < 0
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
