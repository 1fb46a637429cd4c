/*
 * Sequence step that calls showNewUnlocks on its dialog; StarRevealAction appends it to the last
 * earned star's animation.
 */
package com.fenvirix.dialog2;

import per.sunmes.lesrb.action.CallAction;

final class ShowUnlocksAction extends CallAction {
    private SettlementDialog dialog;

    ShowUnlocksAction(SettlementDialog settlementDialog) {
        this.dialog = settlementDialog;
    }

    @Override
    public void call() {
        dialog.showNewUnlocks();
    }
}
