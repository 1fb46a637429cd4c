/*
 * Group holding the passing vehicles and the end stamp. Whenever its position changes, it hides
 * each child lying wholly off screen to the left or right and shows the rest again.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

final class ComingSoonLayer extends Group {
   private HomeScene screen;

   ComingSoonLayer(HomeScene homeScene) {
      super();
      screen = homeScene;
   }

   // hides children that are outside the visible area
   @Override
   protected final void positionChanged() {
      for (Actor child : getChildren()) {
         // ScrollLayer sets this group's x to match its own on every scroll, so this check runs
         // with each drag step.
         if (child.getX() + screen.comingSoonLayer.getX() > screen.getWidth()) {
            child.setVisible(false);
         } else if (child.getX() + child.getWidth() + screen.comingSoonLayer.getX() < 0) {
            child.setVisible(false);
         } else {
            if (!child.isVisible()) {
               child.setVisible(true);
            }
         }
      }
   }
}
