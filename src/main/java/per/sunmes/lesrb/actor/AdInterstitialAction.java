package per.sunmes.lesrb.actor;

import com.fenvirix.app.AppBootstrap;

public abstract class AdInterstitialAction extends per.sunmes.lesrb.base.BaseAction {
    /**
     * Pauses then resumes ads before handing over to onAdFinished.
     */
    @Override
    public final void init() {
        AppBootstrap.pauseAds();
        AppBootstrap.resumeAds();
        onAdFinished();
    }

    public abstract void onAdFinished();
}
