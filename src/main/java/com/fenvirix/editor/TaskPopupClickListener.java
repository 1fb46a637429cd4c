/*
 * Click callback for the achievement icon group: every event creates a fresh AchieveView, adds it
 * to the HomeScene and shows it.
 */
package com.fenvirix.editor;

import com.fenvirix.dialog2.AchieveView;

import per.sunmes.lesrb.callback.Listener;

final class TaskPopupClickListener implements Listener {
   private HomeScene screen;

   TaskPopupClickListener(HomeScene homeScene) {
      screen = homeScene;
   }

   @Override
   public final void onEvent(Object message) {

      AchieveView view = new AchieveView();
      screen.addActor(view);
      view.show();
   }
}
