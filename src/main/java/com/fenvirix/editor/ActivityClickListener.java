/*
 * Click callback for the home screen's gift icon: each event creates a new FirstRechargeDialog,
 * adds it to the HomeScene and shows it.
 */
package com.fenvirix.editor;

import com.fenvirix.dialog2.FirstRechargeDialog;

import per.sunmes.lesrb.callback.Listener;

final class ActivityClickListener implements Listener {
   private HomeScene screen;

   ActivityClickListener(HomeScene homeScene) {
      screen = homeScene;
   }

   @Override
   public final void onEvent(Object message) {
      FirstRechargeDialog treasureDialog = new FirstRechargeDialog();
      screen.addActor(treasureDialog);
      treasureDialog.show();
   }
}
