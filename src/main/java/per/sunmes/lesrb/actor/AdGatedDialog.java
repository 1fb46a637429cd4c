/*
 * Dialog base that sends an action through an optional interstitial ad. Subclasses set adEnabled
 * and call runWithAd. Control then continues in onAdDone when an ad was shown, or in onNoAd when
 * ads are off or none is ready.
 */
package per.sunmes.lesrb.actor;

import com.fenvirix.platform.AppBootstrap;

public abstract class AdGatedDialog extends per.sunmes.lesrb.dialog.BaseDialog {
    protected boolean adEnabled;

    /**
     * Shows an interstitial only when enabled and ready; onAdDone runs immediately after the show
     * call.
     */
    protected final void runWithAd() {
        if (this.adEnabled && AppBootstrap.isInterstitialReady()) {
            AppBootstrap.showInterstitial();
            this.onAdDone();
        } else {
            this.onNoAd();
        }
    }

    public abstract void onAdDone();

    public abstract void onNoAd();
}
