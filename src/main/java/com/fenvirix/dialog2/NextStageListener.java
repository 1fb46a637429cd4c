/*
 * Click handler for the next button. It moves GameData on one level unless the current shop's last
 * level is reached, hides the settlement dialog, and shows a new ResultDialog for the same shop
 * type in the dialog's parent.
 */
package com.fenvirix.dialog2;

import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ShopConfig;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.service.ItemRegistry;

final class NextStageListener implements Listener {
    private SettlementDialog dialog;

    NextStageListener(SettlementDialog settlementDialog) {
        this.dialog = settlementDialog;
    }

    @Override
    public void onEvent(Object sender) {
        AppBootstrap.stopBackground();
        ShopConfig shop = ItemRegistry.get(ShopConfig.class, GameData.shopType);
        // Caps progress: when levelId already equals the shop's last level (e.g. 10 of 10),
        // levelId and levelNumber both stay unchanged.
        if (GameData.levelId < shop.getLastLevel()) {
            GameData.levelId++;
            GameData.levelNumber++;
        }
        dialog.setVisible(false);
        ResultDialog resultDialog = new ResultDialog(GameData.shopType);
        // Hiding only makes the dialog invisible, so it still has a parent here to host the
        // ResultDialog.
        dialog.getParent().addActor(resultDialog);
        resultDialog.show();
    }
}
