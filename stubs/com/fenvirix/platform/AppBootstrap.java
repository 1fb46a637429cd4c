/*
 * Every method is static and synchronous: the video, reward and pause-ad calls run their listener
 * or callback before returning. Every log line goes through GlobalState.logger, so that logger
 * must be set before any method here is called.
 */
package com.fenvirix.platform;

import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.GlobalState;

/**
 * Stand-in for the ads, in-app billing, analytics and rating platform SDK, which cannot be had
 * here. No ad is shown: a rewarded video counts as watched at once, interstitial and pause ads are
 * never ready. Billing answers unpaid unless a test sets {@link #purchasesSucceed}. Everything else
 * only logs.
 */
public final class AppBootstrap {
    /** Set by tests to make {@link #purchase} answer paid. */
    public static boolean purchasesSucceed;

    private static final String[] productIds = { "diamond_1", "diamond_2", "diamond_3", "diamond_4",
            "diamond_5", "diamond_6", "diamond_7", "coin_1", "coin_2", "coin_3", "coin_4", "coin_5",
            "coin_6", "coin_7" };

    private AppBootstrap() {
    }

    private static void log(String message) {
        GlobalState.logger.log("AppBootstrap> " + message);
    }

    // Ads
    public static boolean isVideoAdReady() { return true; }
    public static boolean hasAd() { return true; }
    public static boolean isInterstitialReady() { return false; }
    public static boolean isPauseAdReady() { return false; }
    public static boolean isAdsRemoved() { return false; }
    public static void showVideoAd(String place, Listener<Boolean> listener) { log("showVideoAd " + place); listener.onEvent(Boolean.TRUE); }
    public static void showRewardAd(String place, Listener<Boolean> listener) { log("showRewardAd " + place); listener.onEvent(Boolean.TRUE); }
    public static void showPauseAd(String place, Callback callback) { log("showPauseAd " + place); callback.call(); }
    public static void showInterstitial() { log("showInterstitial"); }
    public static void showBanner() { log("showBanner"); }
    public static void pauseAds() { log("pauseAds"); }
    public static void resumeAds() { log("resumeAds"); }
    public static void prepareAd(String place) { log("prepareAd " + place); }
    public static void closeDialog(String place) { log("closeDialog " + place); }

    // Billing
    public static String[] getProductIds() { return productIds; }
    /**
     * An unpaid purchase never calls the listener, so a caller gets no event at all for it.
     */
    public static void purchase(String id, Listener<String> listener) { log("purchase " + id + (purchasesSucceed ? " paid" : " unpaid")); if (purchasesSucceed) listener.onEvent(id); }

    // Rating
    public static boolean isRated() { return true; }
    public static void showRatePrompt() { log("showRatePrompt"); }

    // SDK start, analytics and screen events
    public static void initSdk() { log("initSdk"); }
    public static void initAnalytics() { log("initAnalytics"); }
    public static void stopBackground() { log("stopBackground"); }
    public static void onHomeShown() { log("onHomeShown"); }
    public static void onHomeDismissed() { log("onHomeDismissed"); }
    public static void onHomeSkipped() { log("onHomeSkipped"); }
    public static void onGuideOpened() { log("onGuideOpened"); }
    public static void onGuideClosed() { log("onGuideClosed"); }
    public static void onDialogShown() { log("onDialogShown"); }
    public static void onDialogClosed() { log("onDialogClosed"); }
    public static void onGameplayResumed() { log("onGameplayResumed"); }
    public static void onShopOpened() { log("onShopOpened"); }
    public static void onShopClosed() { log("onShopClosed"); }
    public static void onLevelStartShopOne() { log("onLevelStartShopOne"); }
    public static void onLevelStartOtherShop() { log("onLevelStartOtherShop"); }
    public static void onLevelCleared(int level) { log("onLevelCleared " + level); }
    public static void logLevelWin(int level) { log("logLevelWin " + level); }
    public static void logLevelRestart(int level) { log("logLevelRestart " + level); }
    public static void logVideoAdClick(String place) { log("logVideoAdClick " + place); }
    public static void logVideoAdReward(String place) { log("logVideoAdReward " + place); }
    public static void trackVideoAdClick(String place) { log("trackVideoAdClick " + place); }
    public static void trackVideoAdReward(String place) { log("trackVideoAdReward " + place); }
    public static void logPurchaseStart(String place, int index) { log("logPurchaseStart " + place + " " + index); }
    public static void logPurchaseSuccess(String place, int index) { log("logPurchaseSuccess " + place + " " + index); }
}
