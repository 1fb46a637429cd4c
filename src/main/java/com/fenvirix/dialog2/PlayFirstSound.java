/*
 * Sequence step in the settlement intro that plays one asset sound when it is reached, 0.6 s into
 * the sequence.
 */
package com.fenvirix.dialog2;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.service.AudioManager;

final class PlayFirstSound extends CallAction {
    PlayFirstSound(SettlementDialog settlementDialog) {
    }

    @Override
    public void call() {
        AudioManager.playAssetSound("mfx/sys_03.mp3");
    }
}
