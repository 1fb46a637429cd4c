/*
 * Builds and runs the home map screen. markReady assembles, in draw order, a sky with spawning
 * clouds, parallax scenery layers, a scrolling strip of five ShopDoorDialog pages, the
 * comingSoonLayer for vehicles, and the top-bar widgets; act then eases the strip to the chosen
 * page and spawns passing vehicles. A full-stage input actor turns drags into scrollLayer moves,
 * and ScrollLayer's positionChanged clamps the strip and drags the other layers along. touchUp
 * turns each gesture into a page change or a tap on a page. act does nothing until markReady sets
 * ready, and the helper classes read this screen's package-private fields.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.platform.AppBootstrap;
import com.fenvirix.common.ui.DialogManager;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.dialog.CoinDisplay;
import com.fenvirix.dialog.DiamondDisplay;
import com.fenvirix.dialog.LevelPanel;
import com.fenvirix.dialog.ShopDoorDialog;
import com.fenvirix.dialog.SlotMachine;
import com.fenvirix.dialog2.FirstRechargeDialog;
import com.fenvirix.dialog2.SettingsDialog;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.type.AchieveRecordType;
import com.fenvirix.vehicle.Motorbike;
import com.fenvirix.vehicle.SmallCarOne;
import com.fenvirix.vehicle.SmallCarThree;
import com.fenvirix.vehicle.SmallCarTwo;

import java.util.Comparator;

import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.HomeScreen;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.screen.ScreenMessage;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.TimeUtils;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ScreenManager;

public final class HomeScene extends HomeScreen {

   /**
    * Cloud image paths that CloudSpawnAction picks from at random; its index range comes from the
    * array length, so any entry added here becomes eligible.
    */
   static final String[] CLOUD_ASSETS = {
         "dialog/map/yun1.png",
         "dialog/map/yun2.png",
         "dialog/map/yun3.png",
         "dialog/map/yun4.png"
   };

   private LevelPanel profileBar;
   private CoinDisplay coinBar;
   private DiamondDisplay gemBar;

   private SlotMachine giftPanel;

   private Group achieveGroup;
   private Image achieveIcon;
   private Image searchGiftIcon;

   /**
    * Static, so it outlives any one HomeScene instance; showTutorialIfNeeded sets it so the
    * first-recharge popup is scheduled at most once while the class stays loaded.
    */
   public static boolean rechargeDialogShown;

   /**
    * Full scrollable width, computed in markReady. ScrollLayer clamps the strip's x to the range
    * from screen width minus this value up to 0, and also divides by it for the parallax fraction.
    */
   float contentWidth = 1;

   /**
    * Seconds until the next vehicle spawn in act; it starts at 0, so the first vehicle appears on
    * the first ready frame.
    */
   private float spawnTimer;

   /**
    * Layers are added in this order, which is also their draw order: sky, distant band, back,
    * front, decor, the page strip, then the vehicle layer. The helper classes reach these fields
    * directly.
    */
   Group skyGroup;
   Group cloudGroup;
   Group backLayer;
   Group frontLayer;
   Group decorLayer;
   Group scrollLayer;
   Group comingSoonLayer;

   /**
    * Multipliers that ScrollLayer applies to the scroll fraction, adding to each scenery layer's x
    * on top of the strip's own x.
    */
   float backParallax;
   float frontParallax;
   float decorParallax;

   /**
    * Number of pages. The pages array below is sized from it during construction, touchUp clamps
    * pageIndex with it, and contentWidth includes it.
    */
   int pageCount = 5;

   /**
    * Page that animateSnap aims for; touchUp keeps it within 0 to pageCount - 1.
    */
   int pageIndex;

   SettingsDialog settingsPanel;

   Image tipBadge;
   Label tipCount;

   Image adBanner;

   /**
    * Pointer x and strip x are captured at touchDown so that touchDragged can offset the strip by
    * the pointer's travel. dragging stops a second pointer from starting its own drag.
    */
   float touchStartX;
   float scrollStartX;
   boolean dragging;

   /**
    * A false snapping flag means a new target must be computed. animateSnap then sets snapTimer to
    * 0.3 s and snapSpeed to the pixels per second needed to cover the remaining distance.
    */
   boolean snapping;
   private float snapTimer;
   private float snapSpeed;

   /**
    * One ShopDoorDialog per page, filled in markReady; touchUp hit-tests taps against these.
    */
   ShopDoorDialog[] pages = new ShopDoorDialog[pageCount];

   /**
    * F1 and F2 switch to other screens and all other keys are ignored; returning false leaves the
    * event unhandled for other listeners.
    */
   private InputListener keyListener = new InputListener() {
      @Override
      public final boolean keyDown(InputEvent event, int keycode) {
         switch (keycode) {
            case Keys.F1:
               ScreenManager.changeScreen(new CharsetCollector());
               break;
            case Keys.F2:
               ScreenManager.changeScreen(new LayoutEditor());
               break;
            default:
               break;
         }
         return false;
      }
   };

   private InputListener touchListener = new InputListener() {

      @Override
      public final boolean touchDown(InputEvent event, float x, float y, int pointer,
            int button) {
         // Extra pointers are refused while a drag is active; returning false means that pointer
         // gets no drag or up events from this listener.
         if (dragging) {
            return false;
         }
         // These are recorded so that touchDragged moves the strip by relative travel instead of
         // jumping to the pointer.
         HomeScene.this.touchStartX = x;
         HomeScene.this.scrollStartX = HomeScene.this.scrollLayer.getX();
         dragging = true;
         return true;
      }

      @Override
      public final void touchDragged(InputEvent event, float x, float y, int pointer) {
         if (dragging) {
            // Example: strip at -970, touch at x 600, pointer now at 500, so setX(-1070);
            // ScrollLayer then clamps the value to the content range.
            HomeScene.this.scrollLayer.setX(HomeScene.this.scrollStartX + (x - HomeScene.this.touchStartX));
         }
      }

      @Override
      public final void touchUp(InputEvent event, float x, float y, int pointer,
            int button) {
         if (dragging) {
            dragging = false;
            // Clearing snapping makes the next animateSnap call compute a fresh speed toward the
            // possibly changed pageIndex.
            snapping = false;
            // a long enough swipe changes the page
            if (x - HomeScene.this.touchStartX > 100) {
               // A rightward swipe of more than 100 px goes back one page and a leftward one goes
               // forward one page. Shorter drags keep the page, so animateSnap pulls the strip
               // back into place.
               HomeScene.this.pageIndex--;
               if (HomeScene.this.pageIndex < 0) {
                  HomeScene.this.pageIndex = 0;
               }
            } else if (x - HomeScene.this.touchStartX < -100) {
               HomeScene.this.pageIndex++;
               if (HomeScene.this.pageIndex > pageCount - 1) {
                  HomeScene.this.pageIndex = pageCount - 1;
               }
            }
            // a tap opens the page under the pointer
            if (Math.abs(x - HomeScene.this.touchStartX) < 4) {
               // Converts the tap x into the strip's local space. y is compared unchanged, which
               // matches because this code only ever moves the strip along x.
               float localX = x - HomeScene.this.scrollLayer.getX();
               for (int i = 0; i < pages.length; i++) {
                  ShopDoorDialog page = pages[i];
                  if (localX < page.getX()
                        || localX > page.getX() + page.getWidth()) {
                     continue;
                  }
                  if (y < page.getY() || y > page.getY() + page.getHeight()) {
                     continue;
                  }
                  // Pages 0 to 2 ask Helper.isShopUnlocked with a 1-based id: locked pages show
                  // their unlock panel and unlocked pages open. Later pages show the coming-soon
                  // panel. A panel is added to the scene only if it has no parent yet, so repeated
                  // taps do not add it twice.
                  if (i < 3) {
                     if (!android.support.graphics.drawable.GameUtils.Helper.isShopUnlocked(i + 1)) {
                        Group panel = page.showUnlockPanel();
                        if (panel.getParent() == null) {
                           HomeScene.this.addActor(panel);
                        }
                     } else {
                        page.open();
                     }
                  } else {
                     Group panel = page.showComingSoon();
                     if (panel.getParent() == null) {
                        HomeScene.this.addActor(panel);
                     }
                  }
               }
            }
         }
      }
   };

   /**
    * Orders actors by descending y, so lower vehicles come later in the child list and are drawn
    * over higher ones.
    */
   private Comparator<Actor> depthComparator = new Comparator<Actor>() {
      @Override
      public final int compare(Actor first, Actor second) {
         return first.getY() < second.getY() ? 1
               : first.getY() > second.getY() ? -1 : 0;
      }
   };

   /**
    * Builds the whole scene once. ready is set first because act skips all its work until then.
    */
   @Override
   public final void markReady() {
      ready = true;

      if (android.support.graphics.drawable.GameUtils.Helper.getStars(1001) > 0) {
         AppBootstrap.onHomeShown();
      }

      skyGroup = UiFactory.newGroup();
      addActor(skyGroup);

      cloudGroup = UiFactory.newGroup();
      addActor(cloudGroup);

      backLayer = new BackLayer(this);
      frontLayer = new FrontLayer(this);
      decorLayer = new DecorLayer(this);
      // With transform off, the layers skip the transform matrix and their children are drawn at a
      // plain offset, so any rotation or scale on the layers themselves is ignored; the layers are
      // only ever translated.
      backLayer.setTransform(false);
      addActor(backLayer);
      frontLayer.setTransform(false);
      addActor(frontLayer);
      decorLayer.setTransform(false);
      addActor(decorLayer);
      scrollLayer = new ScrollLayer(this);
      scrollLayer.setTransform(false);
      comingSoonLayer = new ComingSoonLayer(this);
      comingSoonLayer.setTransform(false);
      addActor(scrollLayer);
      addActor(comingSoonLayer);

      Image background = UiFactory.newImage("dialog/map/dabeijing.png");
      skyGroup.addActor(background);
      UiFactory.fitToStage(background);

      skyGroup.addAction(new CloudSpawnAction(this));

      // pre-run the cloud spawner so the sky is not empty at start
      for (int i = 0; i < 20; ++i) {
         // Twenty steps of 7 s each. Each step runs the spawn countdown once, which is at most one
         // cloud per step. Those clouds' 100 to 125 s moves advance through the same 140 s, so the
         // start shows clouds spread across the sky.
         skyGroup.act(7);
      }

      // Twice the screen width, because ScrollLayer shifts this group left by up to half its width
      // as the scroll fraction grows.
      cloudGroup.setWidth(getWidth() * 2);

      Image sunGlowLeft = UiFactory.newImage("dialog/map/beijing-guang.png");
      cloudGroup.addActor(sunGlowLeft);
      sunGlowLeft.setPosition(getWidth() / 2, 0, Align.center);
      // The second copy shares the first's drawable and sits one screen further right, so the
      // distant band covers both halves of the doubled width.
      Image sunGlowRight = new Image(sunGlowLeft.getDrawable());
      cloudGroup.addActor(sunGlowRight);
      sunGlowRight.setPosition(getWidth() * 1.5f, 0, Align.center);

      Image houseLeft = UiFactory.newImage("dialog/map/yuanjing-fangzi.png");
      cloudGroup.addActor(houseLeft);
      Image houseRight = new Image(houseLeft.getDrawable());
      cloudGroup.addActor(houseRight);
      houseRight.setX(houseLeft.getWidth());

      cloudGroup.setY(315);
      Image frontHouse = UiFactory.newImage("dialog/map/dabeijing-qian.png");
      frontHouse.setWidth(cloudGroup.getWidth());
      cloudGroup.addActor(frontHouse);
      // Puts this image's top edge 30 px above the group's baseline, so it hangs downward from
      // there.
      frontHouse.setY(30 - frontHouse.getHeight());

      // Six mid-ground pieces are bottom-centred one page width apart at x = pageWidth*(i-1)+170;
      // for example, i=2 gives 1140. Piece 1 is re-placed by its corner at (0, 90), and pieces 2
      // to 4 get extra animated props.
      for (int i = 1; i <= 6; i++) {
         Image midGround = UiFactory.newImage(
               android.support.graphics.drawable.GameUtils.Helper.format("dialog/map/zhong%d.png", new Object[] { i }));
         backLayer.addActor(midGround);
         midGround.setPosition(pageWidth * (i - 1) + 170, 90, Align.bottom);
         if (i == 1) {
            midGround.setPosition(0, 90);
         } else if (i == 2) {
            Image studioLightLeft = UiFactory.newImage("dialog/map/guang.png");
            studioLightLeft.setOrigin(Align.bottom);
            backLayer.addActor(studioLightLeft);
            studioLightLeft.setPosition(midGround.getX() + 64,
                  midGround.getY() + 332, Align.bottom);
            // A z-index one below the piece draws the light behind it.
            studioLightLeft.setZIndex(midGround.getZIndex() - 1);
            Image studioLightRight = new Image(studioLightLeft.getDrawable());
            studioLightRight.setOrigin(Align.bottom);
            backLayer.addActor(studioLightRight);
            studioLightRight.setPosition(midGround.getX() + 148,
                  studioLightLeft.getY(), Align.bottom);
            studioLightRight.setZIndex(midGround.getZIndex() - 1);

            // Starting the lights 30° off and swinging them 60° back and forth makes the pair
            // sweep mirror-wise between ±30°, forever (repeat count -1).
            studioLightLeft.rotateBy(30);
            studioLightLeft.addAction(Actions.repeat(-1,
                  Actions.sequence(Actions.rotateBy(-60, 2, Interpolation.sine),
                        Actions.rotateBy(60, 2, Interpolation.sine))));
            studioLightRight.rotateBy(-30);
            studioLightRight.addAction(Actions.repeat(-1,
                  Actions.sequence(Actions.rotateBy(60, 2, Interpolation.sine),
                        Actions.rotateBy(-60, 2, Interpolation.sine))));
         } else if (i == 3) {
            midGround.moveBy(50, 0);
            Group wheel = new Group();
            backLayer.addActor(wheel);
            Image wheelGround = UiFactory
                  .newImage("dialog/map/motianlun.png");
            wheel.addActor(wheelGround);
            wheel.setSize(wheelGround.getWidth(), wheelGround.getHeight());
            wheel.setOrigin(Align.center);
            wheel.setPosition(midGround.getX() + 197, midGround.getY() + 236,
                  Align.center);
            // Scratch vector reused to compute each anchor, then handed to every
            // RotatingBulbAction, each of which overwrites it before reading it.
            Vector2 offset = new Vector2();
            // eight cabins, each following an anchor on the rotating wheel
            for (int n = 0; n < 8; n++) {
               Actor bulbContainer = new Actor();
               wheel.addActor(bulbContainer);
               // The point 145 px below the wheel centre is converted into wheel-local coordinates
               // at the wheel's current rotation. The wheel then turns 45°, so after eight passes
               // the anchors are evenly spaced around a 145 px circle and the wheel is back at a
               // full 360°.
               offset.set(wheel.getX() + wheel.getWidth() / 2,
                     wheel.getY() + wheel.getHeight() / 2 - 145);
               wheel.parentToLocalCoordinates(offset);
               bulbContainer.setPosition(offset.x, offset.y);
               Image bulbFrame = UiFactory
                     .newImage(android.support.graphics.drawable.GameUtils.Helper.format("dialog/map/kuang%d.png",
                           new Object[] { n + 1 }));
               backLayer.addActor(bulbFrame);
               bulbFrame.setPosition(wheel.getX(), wheel.getY());
               // The cabin image lives in backLayer, not in the wheel, so it follows its anchor
               // without inheriting the wheel's rotation.
               bulbFrame
                     .addAction(new RotatingBulbAction(this, offset, bulbContainer, bulbFrame));
               wheel.rotateBy(45);
            }
            // One full turn every 10 s, forever.
            wheel.addAction(Actions.repeat(-1, Actions.rotateBy(-360, 10)));
            // Any index past the end moves the piece to the top of the layer, so it draws over the
            // wheel and cabins.
            midGround.setZIndex(backLayer.getChildren().size + 1);

            Image midGroundLight = UiFactory
                  .newImage("dialog/map/motianlun-guangdian.png");
            backLayer.addActor(midGroundLight);
            midGroundLight.setPosition(midGround.getX() + 197,
                  midGround.getY() + 236, Align.center);

            midGroundLight.setOrigin(Align.center);
            midGroundLight.addAction(
                  Actions.repeat(-1, Actions.rotateBy(-360, 10)));
         } else if (i == 4) {
            Image balloon = UiFactory.newImage("dialog/map/qiqiu.png");
            backLayer.addActor(balloon);
            balloon.setZIndex(midGround.getZIndex() - 1);
            balloon.setPosition(midGround.getX() + 66 + 16,
                  midGround.getY() + 173 + 5, Align.bottom);
            balloon.setOrigin(Align.bottom);
            // The balloon starts tilted 5° and rocks 10° each way over 3 s, so it swings between
            // +5° and -5°.
            balloon.rotateBy(5);
            balloon.addAction(Actions.repeat(-1,
                  Actions.sequence(Actions.rotateBy(-10, 3, Interpolation.sine),
                        Actions.rotateBy(10, 3, Interpolation.sine))));
         }
      }

      // The three scenery layers are raised 165 px; child y values below are relative to that
      // base.
      backLayer.setY(165);
      frontLayer.setY(165);
      decorLayer.setY(165);
      // Front pieces start at multiples of the page width. The first is nudged by (45, -20) and
      // gets an image centred near its top that turns once every 4 s.
      for (int i = 1; i <= 6; i++) {
         Image frontGround = UiFactory.newImage(
               android.support.graphics.drawable.GameUtils.Helper.format("dialog/map/qian%d.png", new Object[] { i }));
         frontLayer.addActor(frontGround);
         frontGround.setPosition(pageWidth * (i - 1), 60);
         if (i == 1) {
            frontGround.moveBy(45, -20);
            Image carousel = UiFactory.newImage("dialog/map/fenche.png");
            frontLayer.addActor(carousel);
            carousel.setOrigin(Align.center);
            carousel.setPosition(
                  frontGround.getX() + frontGround.getWidth() / 2 - 5,
                  frontGround.getHeight() + frontGround.getY() - 33,
                  Align.center);
            carousel
                  .addAction(Actions.repeat(-1, Actions.rotateBy(360, 4)));
         }
      }

      // Beds sit at (screen width - pageWidth)/2 + pageWidth*i, which are the boundaries between
      // pages, since pages are centred half a page further right. Each second streamer lines up
      // with a page centre.
      for (int i = 0; i < 6; i++) {
         Image flowerBed = UiFactory.newImage("dialog/map/huadia.png");
         decorLayer.addActor(flowerBed);
         flowerBed.setPosition((getWidth() - pageWidth) / 2 + pageWidth * i, 0,
               Align.bottom);
         Image streamerLeft = UiFactory.newImage("dialog/map/banmaxian.png");
         decorLayer.addActor(streamerLeft);
         streamerLeft.setPosition(flowerBed.getX() + flowerBed.getWidth() / 2,
               -50, Align.top);
         Image streamerRight = UiFactory.newImage("dialog/map/banmaxian.png");
         decorLayer.addActor(streamerRight);
         streamerRight
               .setPosition(flowerBed.getX() + flowerBed.getWidth() / 2
                     + pageWidth / 2, -50, Align.top);
      }

      // Five pages plus the margin left by one page on the screen, split evenly at both ends.
      // Example with a 1280 px wide screen: 5*970 + 310 = 5160, so the strip can scroll from 0 to
      // -3880.
      contentWidth = pageCount * pageWidth + (getWidth() - pageWidth);

      Image stamp = UiFactory.newImage("dialog/map/comingsoon.png");
      comingSoonLayer.addActor(stamp);
      // Anchored by its bottom-right corner at contentWidth, so it sits at the far end of the
      // scrollable content.
      stamp.setPosition(contentWidth, 0, Align.bottom | Align.right);

      // Invisible full-stage actor that receives swipes and taps. It is added after the scenery
      // but before the top-bar widgets, so those widgets are hit-tested first and take their own
      // clicks.
      Actor inputArea = new Actor();
      UiFactory.fitToStage(inputArea);
      addActor(inputArea);
      inputArea.addListener(touchListener);

      for (int i = 0; i < pages.length; i++) {
         ShopDoorDialog page = new ShopDoorDialog((i + 1));
         pages[i] = page;
         scrollLayer.addActor(page);
         // Example with a 1280 px screen: page 0 is bottom-centred at 155 + 485 = 640, the screen
         // centre. With the strip at x = -pageIndex*pageWidth, the target page is centred on
         // screen.
         page.setPosition(
               (getWidth() - pageWidth) / 2 + pageWidth * (i + 0.5f), 150,
               Align.bottom);
         // Only the first three pages consult GameData.doorsRemoved, the same three that touchUp
         // checks for unlocking.
         if (i < 3 && GameData.doorsRemoved[i]) {
            page.removeDoors();
         }
      }

      profileBar = new LevelPanel();
      addActor(profileBar);
      profileBar.setPosition(250, getHeight() - 10, Align.topLeft);

      coinBar = new CoinDisplay();
      addActor(coinBar);
      // Each top-bar widget is placed relative to the previous one, so profileBar must be
      // positioned first.
      coinBar.setPosition(profileBar.getX() + profileBar.getWidth() + 45,
            profileBar.getY());

      gemBar = new DiamondDisplay();
      addActor(gemBar);
      gemBar.setPosition(coinBar.getX() + coinBar.getWidth() + 45,
            coinBar.getY());

      achieveGroup = UiFactory.newGroup();
      addActor(achieveGroup);
      achieveIcon = UiFactory.newImage(
            "dialog/common/dt-chengjiu.png");
      achieveGroup.addActor(achieveIcon);
      achieveGroup.setSize(achieveIcon.getWidth(), achieveIcon.getHeight());
      achieveGroup.setPosition(85, getHeight() - 5, Align.topLeft);

      tipBadge = UiFactory.newImage(
            "dialog/common/dt-tishi.png");
      achieveGroup.addActor(tipBadge);
      tipBadge.setPosition(achieveGroup.getWidth(), 0, Align.bottomRight);

      tipCount = LocalizedText.createTitle();
      achieveGroup.addActor(tipCount);
      tipCount.setFontScale(0.4f);
      tipCount.setText("99");
      LocalizedText.fitLabelSize(tipCount);
      tipCount.setAlignment(Align.center);
      // The label is sized from the two-digit placeholder before being centred on the badge;
      // CoinBadgeUpdateAction later writes the real count.
      UiFactory.alignCenterOf(tipCount, tipBadge);
      tipBadge.setVisible(false);
      tipCount.setVisible(false);

      // Setting the flag makes CoinBadgeUpdateAction compute the count on its first frame instead
      // of waiting for another change.
      GameData.achievementsDirty = true;
      tipCount.addAction(new CoinBadgeUpdateAction(this));

      achieveGroup.addListener(new ClickAdapter(new TaskPopupClickListener(this)));

      ButtonActor settingsBtn = new ButtonActor(
            "dialog/common/shezhi.png");
      addActor(settingsBtn);
      settingsBtn.setPosition(getWidth() - 20, getHeight() - 10, Align.topRight);
      settingsBtn.clickListener = new SettingsClickListener(this);

      settingsPanel = new SettingsDialog();
      addActor(settingsPanel);

      searchGiftIcon = UiFactory.newImage(
            "dialog/common/souchonglibao.png");
      addActor(searchGiftIcon);
      searchGiftIcon.setPosition(10, getHeight() - 100, Align.topLeft);
      searchGiftIcon.addListener(new ClickAdapter(new ActivityClickListener(this)));
      if (android.support.graphics.drawable.GameUtils.Helper.isFirstRechargeClaimed()) {
         searchGiftIcon.setVisible(false);
      }

      giftPanel = new SlotMachine();
      addActor(giftPanel);
      giftPanel.setPosition(searchGiftIcon.getX() + searchGiftIcon.getWidth() / 2, searchGiftIcon.getY() - 20, Align.top);

      adBanner = UiFactory
            .newImage("dialog/common/guanggao.png");
      addActor(adBanner);
      adBanner.setPosition(searchGiftIcon.getX() + searchGiftIcon.getWidth() / 2, giftPanel.getY()- 20, Align.top);
      // Without a ready video ad, the banner is hidden and gets no listener, and nothing in this
      // screen adds one later.
      if (!AppBootstrap.isVideoAdReady()) {
         adBanner.setVisible(false);
      } else {
         adBanner.addListener(new ClickAdapter(adCallback));
      }

      // Only one startup path runs. Dialog 1 opens if DialogManager has it. Otherwise, with
      // recorded play time of at least 15*60 and a stored daily-reward time that is not today, the
      // daily reward dialog opens after 0.2 s and calls showTutorialIfNeeded when it closes.
      // Failing both, showTutorialIfNeeded runs directly.
      if (DialogManager.isAvailable(1)) {
         addActor(DialogManager.openDialog(1));
      } else if (AchieveRecordType.GamePlayTime.getRecord() >= 15 * 60
            && !TimeUtils.isSameDay(android.support.graphics.drawable.GameUtils.Helper.getDailyRewardTime())) {
         addActor(UiFactory.delayedAction(0.2f, new TutorialStartAction(this)));
      } else {
         showTutorialIfNeeded();
      }

      AudioManager.playMusic("mfx/bgm_system.mp3");

      addListener(keyListener);

      // keyListener only receives key events while this screen holds keyboard focus.
      GlobalState.stage.setKeyboardFocus(this);

      // Jumps straight to the stored page. The first animateSnap call sets snapping and computes
      // the speed. The second call, with 5 s, overshoots the 0.3 s timer, so it moves exactly
      // 0.3*speed and the strip lands on the page before the first frame.
      if (GameData.shopType > 0) {
         pageIndex = GameData.shopType - 1;
         animateSnap(1);
         animateSnap(5);
      }
   }

   @Override
   public final void act(float delta) {
      super.act(delta);

      if (!ready) {
         return;
      }

      // Runs on every ready frame, so a snapping flag cleared by touchUp gets a new target on the
      // following frame.
      animateSnap(delta);

      spawnTimer -= delta;
      // spawn a passing vehicle now and then, at most two at a time (the stamp is a child too)
      if (spawnTimer <= 0 && comingSoonLayer.getChildren().size < 3) {
         float speed;
         spawnTimer = RandomUtil.nextFloat(1f, 4f);
         // Cases 1 to 3 pick cars with rising speed ranges in px/s; 0 and any other value pick the
         // motorbike.
         int random = RandomUtil.nextInt(4);
         Actor vehicle;
         switch (random) {
            case 1:
               vehicle = new SmallCarOne();
               speed = RandomUtil.nextFloat(200f, 250f);
               break;
            case 2:
               vehicle = new SmallCarTwo();
               speed = RandomUtil.nextFloat(250f, 300f);
               break;
            case 3:
               vehicle = new SmallCarThree();
               speed = RandomUtil.nextFloat(300f, 350f);
               break;

            case 0:
            default:
               vehicle = new Motorbike();
               speed = RandomUtil.nextFloat(50f, 200f);
               break;
         }
         comingSoonLayer.addActor(vehicle);
         // The vehicle starts two of its own widths left of the layer origin, at a height between
         // 1 and 150 minus its height. It travels contentWidth plus two screen widths; for
         // example, at 200 px/s an offset of 7720 takes 38.6 s before removal.
         vehicle.setPosition(-vehicle.getWidth() * 2,
               RandomUtil.nextFloat(1f, 150 - vehicle.getHeight()));
         float offset = contentWidth + getWidth() * 2;
         vehicle.addAction(Actions.sequence(Actions.moveBy(offset, 0, offset / speed),
               Actions.removeActor()));
         // Re-sorting after each spawn keeps lower vehicles drawn in front of higher ones.
         comingSoonLayer.getChildren().sort(depthComparator);
      }
   }

   // moves the scroll layer to the current page within 0.3 seconds
   private void animateSnap(float delta) {
      if (dragging) {
         return;
      }
      // While snapping, the strip moves by snapSpeed*delta until the 0.3 s budget is spent.
      // Afterwards snapping stays true with a zero timer, so the strip rests until touchUp clears
      // the flag.
      if (snapping) {
         if (snapTimer > 0) {
            snapTimer -= delta;
            // Overshoot: the timer is restored to the time left before this frame, and the strip
            // moves only that far. Example: 0.05 s left with delta 0.1 gives -0.05, then back to
            // 0.05, so the move is 0.05*snapSpeed.
            if (snapTimer < 0) {
               snapTimer += delta;
               scrollLayer.moveBy(snapTimer * snapSpeed, 0);
               snapTimer = 0;
            } else {
               scrollLayer.moveBy(delta * snapSpeed, 0);
            }
         }
      } else {
         // New target: the strip x that centres pageIndex is -pageIndex*pageWidth. Example: x =
         // -1200 and pageIndex 1 give a speed of (1200 - 970)/0.3 ≈ 766.7 px/s, moving 230 px
         // right in 0.3 s.
         snapping = true;
         snapTimer = 0.3f;
         snapSpeed = (-scrollLayer.getX() - pageIndex * pageWidth) / snapTimer;
      }
   }

   /**
    * Spacing between pages in pixels; page layout, scenery placement, snapping and contentWidth
    * all use it.
    */
   private float pageWidth = 970f;

   /**
    * Opens FirstRechargeDialog after 0.1 s, at most once per run, when Helper.isFirstRechargeClaimed() is false and
    * Helper.getLaunchCount() is at least 3.
    */
   final void showTutorialIfNeeded() {
      if (!android.support.graphics.drawable.GameUtils.Helper.isFirstRechargeClaimed() && android.support.graphics.drawable.GameUtils.Helper.getLaunchCount() >= 3) {
         if (!rechargeDialogShown) {
            rechargeDialogShown = true;
            addActor(UiFactory.delayedAction(0.1f, new CallAction() {
               @Override
               public final void call() {
                  FirstRechargeDialog treasureDialog = new FirstRechargeDialog();
                  HomeScene.this.addActor(treasureDialog);
                  treasureDialog.show();
               }
            }));
         }
      }
   }

   /**
    * Message type 1001 takes the gift icon out of the scene entirely instead of just hiding it.
    */
   @Override
   protected final void onEvent(ScreenMessage message) {
      if (message.type == 1001) {
         searchGiftIcon.remove();
      }
   }

   public final void showSettings() {
      settingsPanel.show();
   }

   /**
    * Click callback attached to adBanner in markReady when a video ad is ready.
    */
   private Listener<Actor> adCallback = new WatchAdCallback(this);
}
