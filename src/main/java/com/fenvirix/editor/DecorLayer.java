/*
 * Decoration group that culls its children horizontally. Whenever its position changes, each child
 * lying wholly past the screen's right edge or left of zero is hidden, and any other hidden child
 * is made visible again.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

final class DecorLayer extends Group {
   private HomeScene screen;

   DecorLayer(HomeScene homeScene) {
      super();
      screen = homeScene;
   }

   // hides children that are outside the visible area
   @Override
   protected final void positionChanged() {
      for (Actor child : getChildren()) {
         if (child.getX() + screen.decorLayer.getX() > screen.getWidth()) {
            child.setVisible(false);
         } else if (child.getX() + child.getWidth() + screen.decorLayer.getX() < 0) {
            child.setVisible(false);
         } else {
            if (!child.isVisible()) {
               child.setVisible(true);
            }
         }
      }
   }
}
