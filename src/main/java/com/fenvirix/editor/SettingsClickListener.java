/*
 * Click callback for the settings button that opens the HomeScene's single settings panel on each
 * event.
 */
package com.fenvirix.editor;

import per.sunmes.lesrb.callback.Listener;

final class SettingsClickListener implements Listener {
   private HomeScene screen;

   SettingsClickListener(HomeScene homeScene) {
      screen = homeScene;
   }

   @Override
   public final void onEvent(Object message) {

      screen.settingsPanel.show();
   }
}
