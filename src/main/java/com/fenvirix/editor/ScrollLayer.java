/*
 * Scroll strip whose positionChanged hook drives the whole parallax. Each time its x changes, it
 * clamps x to the content range and culls off-screen children. It then repositions the vehicle
 * layer, the distant band and the scenery layers from the resulting scroll fraction.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

final class ScrollLayer extends Group {
   private HomeScene screen;

   ScrollLayer(HomeScene homeScene) {
      super();
      screen = homeScene;
   }

   @Override
   protected final void positionChanged() {
      // keep the scroll position within the content
      if (screen.scrollLayer.getX() > 0) {
         // Valid range is [screen width - contentWidth, 0]; for example, a 1280 px screen with
         // 5160 of content gives [-3880, 0].
         screen.scrollLayer.setX(0);
      } else if (screen.scrollLayer.getX() < screen.getWidth()
            - screen.contentWidth) {
         screen.scrollLayer.setX(screen.getWidth()
               - screen.contentWidth);
      }
      for (Actor child : getChildren()) {
         if (child.getX() + screen.scrollLayer.getX() > screen.getWidth()
               && child.isVisible()) {
            child.setVisible(false);
         } else if (child.getX() + child.getWidth() + screen.scrollLayer.getX() < 0
               && child.isVisible()) {
            child.setVisible(false);
         } else {
            if (!child.isVisible()) {
               child.setVisible(true);
            }
         }
      }
      // move the other layers along with the scroll progress
      float delta = -screen.scrollLayer.getX()
            / (screen.contentWidth
                  - getWidth());
      // The vehicle layer follows the strip exactly, so vehicles and the end stamp scroll with the
      // pages.
      screen.comingSoonLayer.setX(screen.scrollLayer.getX());
      // The distant band moves left by half its width times the fraction, far slower than the
      // strip, which gives the depth effect.
      screen.cloudGroup.setX(-delta * screen.cloudGroup.getWidth() / 2);
      screen.backLayer.setX(screen.scrollLayer.getX()
            + screen.backParallax * delta);
      screen.frontLayer.setX(screen.scrollLayer.getX()
            + screen.frontParallax * delta);
      screen.decorLayer.setX(screen.scrollLayer.getX()
            + screen.decorParallax * delta);
   }
}
