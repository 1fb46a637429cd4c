/*
 * Handles the rewarded-ad result. Only a non-null true result counts: it records one video-ad
 * watch, passes 2 to Helper.addDiamonds, saves, then closes the "WinDialog" dialog. False or null
 * changes nothing.
 */
package com.fenvirix.dialog2;

import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.platform.AppBootstrap;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.service.SaveManager;

final class AdRewardListener implements Listener {
    AdRewardListener() {
    }

    @Override
    public void onEvent(Object result) {
        Boolean success = (Boolean) result;
        if (success != null && success) {
            AchieveRecordType.WatchVideoAdTimes.record(1);
            android.support.graphics.drawable.GameUtils.Helper.addDiamonds(2);
            SaveManager.save();
            AppBootstrap.closeDialog("WinDialog");
        }
    }
}
