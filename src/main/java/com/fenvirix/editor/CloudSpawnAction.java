/*
 * Endless action on the sky group that spawns drifting clouds. A countdown of 5 to 8 seconds,
 * rerolled after each spawn, picks a random cloud image. The cloud is placed at the screen's right
 * edge, at a height between 450 and the screen height minus half the cloud, then slides left by
 * the screen plus its own width and is removed.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;

final class CloudSpawnAction extends Action {
   private HomeScene screen;
   private float spawnTimer = RandomUtil.nextFloat(5f, 8f);

   CloudSpawnAction(HomeScene homeScene) {
      super();
      screen = homeScene;
   }

   @Override
   public final boolean act(float delta) {
      spawnTimer -= delta;
      if (spawnTimer <= 0) {
         spawnTimer = RandomUtil.nextFloat(5f, 8f);
         Image cloud = UiFactory.newImage(HomeScene.CLOUD_ASSETS[RandomUtil
               .nextInt(HomeScene.CLOUD_ASSETS.length)]);
         screen.skyGroup.addActor(cloud);
         cloud.setPosition(screen.getWidth(),
               RandomUtil.nextFloat(450f, screen.getHeight() - cloud.getHeight() / 2));
         cloud.addAction(Actions.sequence(
               Actions.moveBy(-screen.getWidth() - cloud.getWidth(), 0,
                     RandomUtil.nextFloat(100f, 125f)),
               Actions.removeActor()));
      }
      // Returning false keeps the action attached, so spawning continues for as long as the sky
      // group lives.
      return false;
   }
}
