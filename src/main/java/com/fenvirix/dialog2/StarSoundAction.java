/*
 * Sequence step that plays a per-star sound: the target index plus 8 is formatted as two digits,
 * so index 0 plays mfx/sys_08.mp3 and index 2 plays mfx/sys_10.mp3.
 */
package com.fenvirix.dialog2;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.service.AudioManager;

final class StarSoundAction extends CallAction {
    StarSoundAction(SettlementDialog settlementDialog, Object starIndex) {
        super(starIndex);
    }

    @Override
    public void call() {
        AudioManager.playAssetSound(android.support.graphics.drawable.GameUtils.Helper.format("mfx/sys_%02d.mp3",
                new Object[]{((Integer) target) + 8}));
    }
}
