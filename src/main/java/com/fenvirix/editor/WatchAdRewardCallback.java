/*
 * Receives the video ad result as a Boolean. Only a true result logs the reward, records one ad
 * view for achievements, grants two diamonds and saves; null or false does nothing.
 */
package com.fenvirix.editor;

import com.fenvirix.platform.AppBootstrap;
import com.fenvirix.g.cm.data.type.AchieveRecordType;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.service.SaveManager;

final class WatchAdRewardCallback implements Listener {
   WatchAdRewardCallback(WatchAdCallback watchAdCallback) {}

   @Override
   public final void onEvent(Object message) {
      Boolean succ = (Boolean) message;
      if (succ != null && succ) {
         AppBootstrap.trackVideoAdReward("Home");
         AchieveRecordType.WatchVideoAdTimes.record(1);
         android.support.graphics.drawable.GameUtils.Helper.addDiamonds(2);
         SaveManager.save();
      }
   }
}
