/*
 * Click handler for the settlement ad button: it removes the tapped actor, then prepares and shows
 * a rewarded ad under the "WinDialog" key, with AdRewardListener receiving the result.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.callback.Listener;

final class AdButtonListener implements Listener {
    AdButtonListener(SettlementDialog settlementDialog) {
    }

    @Override
    public void onEvent(Object button) {
        ((Actor) button).remove();
        AppBootstrap.prepareAd("WinDialog");
        AppBootstrap.showRewardAd("WinDialog", new AdRewardListener());
    }
}
