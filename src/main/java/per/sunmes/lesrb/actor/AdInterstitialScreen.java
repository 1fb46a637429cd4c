package per.sunmes.lesrb.actor;

import com.fenvirix.platform.AppBootstrap;

/**
 * Screen base whose entry is fixed. enterScene is final, makes the ad calls, and then hands over
 * to the subclass's onAdFinished for the real entry work.
 */
public abstract class AdInterstitialScreen extends per.sunmes.lesrb.screen.BaseScreen {
    /**
     * Pauses then resumes ads before handing over to onAdFinished.
     */
    @Override
    public final void enterScene() {
        AppBootstrap.pauseAds();
        AppBootstrap.resumeAds();
        onAdFinished();
    }

    public abstract void onAdFinished();
}
