/*
 * Pause dialog that may be preceded by an ad. The showing flag blocks repeat show() calls while an
 * ad is running. showNow clears that flag and opens the dialog, either directly or as the ad's
 * completion callback. canClose refuses while enabled is false, and otherwise defers to the
 * superclass.
 */
package per.sunmes.lesrb.actor;

import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.callback.Callback;

public abstract class PauseDialog extends AdGatedDialog {
    private boolean showing;
    private String dialogName = "PauseDialog";
    private boolean enabled = true;

    @Override
    public final void show() {
        // Guards against opening the dialog twice when show() is called again before the ad's
        // callback arrives.
        if (this.showing) {
            return;
        }
        this.showing = true;
        if (AppBootstrap.isPauseAdReady()) {
            AppBootstrap.showPauseAd(this.dialogName, new Callback() {
                @Override
                public final void call() {
                    showNow();
                }
            });
        } else {
            this.showNow();
        }
    }

    public final void showNow() {
        this.showing = false;
        super.show();
    }

    @Override
    public boolean canClose() {
        if (!this.enabled) {
            return false;
        }
        return super.canClose();
    }
}
