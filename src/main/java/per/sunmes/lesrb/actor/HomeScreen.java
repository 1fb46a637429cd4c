/*
 * Home-screen base that builds its ad actors once the superclass signals, through onAdFinished,
 * that its interstitial phase is over. A banner is always created. A one-shot interstitial is
 * created only while the static showHomeAd flag is set, and the flag is cleared immediately. The
 * ready flag is raised at once when no interstitial is created; otherwise it is raised only when
 * that interstitial reports a skip. onBackPressed uses the banner, so it depends on onAdFinished
 * having run first.
 */
package per.sunmes.lesrb.actor;

import com.fenvirix.platform.AppBootstrap;
import com.fenvirix.ad.BannerAd;
import com.fenvirix.ad.InterstitialAd;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.dialog.BaseDialog;

public abstract class HomeScreen extends AdInterstitialScreen
{
    /**
     * Static, so it is shared by every home screen; it is set elsewhere and cleared here after one
     * interstitial is created.
     */
    public static boolean showHomeAd;
    protected boolean ready;
    private BannerAd bannerAd;
    InterstitialAd interstitialAd;

    private Listener<BaseDialog> dismissListener = new Listener<BaseDialog>() {
        @Override
        public final void onEvent(final BaseDialog dialog) {
            AppBootstrap.onHomeDismissed();
        }
    };
    protected Listener<BaseDialog> skipListener = new Listener<BaseDialog>() {
        @Override
        public final void onEvent(final BaseDialog dialog) {
            AppBootstrap.onHomeSkipped();
        }
    };

    @Override
    public final void onAdFinished() {
        this.bannerAd = new BannerAd();
        this.addActor(this.bannerAd);
        this.bannerAd.setDismissListener(this.dismissListener);
        this.bannerAd.setSkipListener(this.skipListener);
        if (HomeScreen.showHomeAd) {
            this.interstitialAd = new InterstitialAd("Home");
            this.addActor(this.interstitialAd);
            this.interstitialAd.setDismissListener(this.dismissListener);
            // The skip path first runs the shared skip handling and then marks the screen ready.
            // The dismiss path uses only dismissListener and does not set ready.
            this.interstitialAd.setSkipListener(new Listener<BaseDialog>() {
                @Override
                public final void onEvent(final BaseDialog sender) {
                    skipListener.onEvent(sender);
                    markReady();
                }
            });
            // show() is queued as an action, so it runs on the interstitial's first act after
            // being added to this screen, not during onAdFinished itself.
            this.interstitialAd.addAction(new CallAction() {
                @Override
                public final void call() {
                    interstitialAd.show();
                }
            });
            HomeScreen.showHomeAd = false;
        } else {
            this.markReady();
        }
        AppBootstrap.resumeAds();
    }

    public void markReady() {
        this.ready = true;
    }

    @Override
    protected final boolean onBackPressed() {
        this.bannerAd.show();
        return super.onBackPressed();
    }
}
