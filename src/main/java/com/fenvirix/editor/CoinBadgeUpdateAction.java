/*
 * Per-frame action that refreshes the achievement tip badge only while GameData.achievementsDirty
 * is set. It clears the flag, reloads the AchieveView entries and writes the ready count into the
 * label. It hides both badge and label when that count is zero and shows them otherwise.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvirix.dialog2.AchieveView;
import com.fenvirix.g.cm.data.GameData;

final class CoinBadgeUpdateAction extends Action {
   private HomeScene screen;

   CoinBadgeUpdateAction(HomeScene homeScene) {
      super();
      screen = homeScene;
   }

   @Override
   public final boolean act(float delta) {
      if (GameData.achievementsDirty) {
         GameData.achievementsDirty = false;
         AchieveView.loadAllEntries();
         int tipCount = AchieveView.countReady();
         screen.tipCount.setText(String.valueOf(tipCount));
         if (tipCount == 0) {
            screen.tipBadge.setVisible(false);
            screen.tipCount.setVisible(false);
         } else {
            screen.tipBadge.setVisible(true);
            screen.tipCount.setVisible(true);
         }
      }
      return false;
   }
}
