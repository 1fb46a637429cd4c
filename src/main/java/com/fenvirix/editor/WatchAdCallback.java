/*
 * Ad banner click handler: it hides the banner, logs the click under "Home", and requests a video
 * ad whose result goes to WatchAdRewardCallback.
 */
package com.fenvirix.editor;

import com.fenvirix.platform.AppBootstrap;

import per.sunmes.lesrb.callback.Listener;

final class WatchAdCallback implements Listener {
   private HomeScene screen;

   WatchAdCallback(HomeScene screen) {
      this.screen = screen;
   }

   @Override
   public final void onEvent(Object message) {
      screen.adBanner.setVisible(false);
      AppBootstrap.trackVideoAdClick("Home");
      AppBootstrap.showVideoAd("Home", new WatchAdRewardCallback(this));
   }
}
