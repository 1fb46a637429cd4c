/*
 * Delayed call, scheduled by HomeScene at startup, that opens the daily reward dialog. When the
 * dialog closes, control passes to showTutorialIfNeeded, so the first-recharge popup can follow.
 */
package com.fenvirix.editor;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.callback.Listener;
import com.fenvirix.dialog2.DailyRewardDialog;

final class TutorialStartAction extends CallAction {

   final HomeScene screen;

   TutorialStartAction(HomeScene homeScene) {
      super();
      screen = homeScene;
   }

   @Override
   public final void call() {
      DailyRewardDialog dailyRewardDialog = new DailyRewardDialog();
      screen.addActor(dailyRewardDialog);
      dailyRewardDialog.show();
      dailyRewardDialog.setOnClose(new Listener() {
         @Override
         public final void onEvent(Object message) {
            screen.showTutorialIfNeeded();
         }
      });
   }
}
