/*
 * Sequence step that plays a second asset sound, 0.2 s after PlayFirstSound in the settlement
 * intro sequence.
 */
package com.fenvirix.dialog2;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.service.AudioManager;

final class PlaySecondSound extends CallAction {
    PlaySecondSound(SettlementDialog settlementDialog) {
    }

    @Override
    public void call() {
        AudioManager.playAssetSound("mfx/sys_07.mp3");
    }
}
