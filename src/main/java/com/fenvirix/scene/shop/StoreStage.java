/*
 * attachTo stores the scene and adds the upper background, and populate needs that stored scene,
 * so it must run after attachTo. createLayout returns a group sized to the lower background with a
 * glass guard overhanging each side. populate places the bin, steamer, topping station, pancake
 * source, three rice cookers, three sauces, cooking slots, two more food sources and two grills,
 * registering usable pieces with the scene's station list; the bin is a drop target only, and the
 * topping station and cooking slots are both.
 */
package com.fenvirix.scene.shop;

import static com.fenvirix.editor.LevelScene.setQuadrangle;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.cm.shop.dialog.GrillPanel;
import com.fenvirix.cm.shop.dialog.PancakeItem;
import com.fenvirix.cm.shop.dialog.LajiaojiangShopItem;
import com.fenvirix.cm.shop.dialog.MilkShopItem;
import com.fenvirix.cm.shop.dialog.TomatoSauceShopItem;
import com.fenvirix.cm.shop.dialog.RiceCookerPanel;
import com.fenvirix.cm.shop.dialog.SteamerPanel;
import com.fenvirix.cm.shop.dialog.TrashBin;
import com.fenvirix.cm.shop.dialog.ToppingStation;
import com.fenvirix.cm.shop.dialog.CookingSlots;
import com.fenvirix.cm.shop.dialog.TrayPanel;
import com.fenvirix.cm.shop.dialog.VegetableItem;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.config.ToolConfig;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.game.ui.food.FoodSource;

import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;

/**
 * Third shop page. It lays out the stations, food sources and their hit quads, and swaps in plain
 * lid images for items that are still locked.
 */
public final class StoreStage implements Page {

    private LevelScene stage;

    public StoreStage(){
        AudioManager.getOwnSound("mfx/lv3_01.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv3_02.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv3_03.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv3_04.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv3_05.mp3").play(0);
    }

    @Override
    public void attachTo(LevelScene scene) {
        this.stage = scene;
        Image container = UiFactory.newImage("xpic/shang.jpg");
        scene.addActor(container);
        // Stretched to the scene width and pinned at the top-left, with extra height running off
        // the bottom.
        container.setSize(scene.getWidth(), container.getHeight());
        container.setOrigin(Align.top);
        container.setScaling(Scaling.fill);
        container.setPosition(0, scene.getHeight(), Align.topLeft);
    }

    @Override
    public Group createLayout() {
        Group layout = UiFactory.newGroup();

        Image bg = UiFactory.newImage("xpic/xia.jpg");
        layout.addActor(bg);
        layout.setSize(bg.getWidth(), bg.getHeight());

        Image fliegeB = UiFactory.newImage("dialog/shop3/boli-dangban.png");
        // The left guard is flipped about its centre and set 70 past the left edge, its mate 70
        // past the right edge, with both bottoms 20 below the background's top.
        fliegeB.setOrigin(Align.center);
        fliegeB.setScaleX(-1);
        layout.addActor(fliegeB);
        fliegeB.setPosition(-70, bg.getHeight()-20, Align.bottomLeft);
        Image fliegeA = UiFactory.newImage("dialog/shop3/boli-dangban.png");
        layout.addActor(fliegeA);
        fliegeA.setPosition(layout.getWidth()+70, bg.getHeight()-20, Align.bottomRight);
        return layout;
    }

    @Override
    public void populate(Group layout) {
        TrashBin bin = new TrashBin();
        layout.addActor(bin);
        bin.setPosition(10, 75);
        // Quad corners run bottom-left, bottom-right, top-left, top-right; the bin passes dropped
        // food to the order listener and dropped ice cream to the serve listener.
        setQuadrangle(bin.getQuad(), 25, 85, 126, 85, 58, 174, 147, 174);
        stage.getDropTargets().add(bin);
        bin.setFoodListener(stage.getOrderListener());
        bin.setIceCreamListener(stage.getServeListener());

        SteamerPanel cp = new SteamerPanel(GameData.stationIds.get(10016));
        layout.addActor(cp);
        cp.setPosition(80, 188);
        // The steamer's quad uses fixed numbers leaning right from y 188 to 360, not the panel's
        // bounds.
        setQuadrangle(cp.getQuad(), 78, 188, 231, 188, 143, 360, 310, 360);
        stage.getStations().add(cp);

        ToppingStation ts = new ToppingStation(GameData.stationIds.get(10017));
        layout.addActor(ts);
        ts.setPosition(257, 187);
        setQuadrangle(ts.getQuad(), 274, 207, 608, 207, 328, 345, 608, 345);
        stage.getDropTargets().add(ts);
        stage.getStations().add(ts);

        PancakeItem pci = new PancakeItem(GameData.foodIds.get(22));
        layout.addActor(pci);
        pci.setPosition(242, 133, Align.center);
        setQuadrangle(pci.getQuad(), 161, 86, 290, 86, 205, 170, 313, 170);
        stage.getStations().add(pci);

        // The stored value for station 10019 sets how many cookers work: count is one more than
        // it, and a cooker is active only if RiceCookerPanel is unlocked and its index is below
        // count. A value of 0 activates the first cooker, 1 the first two, 2 or more all three.
        int id = GameData.stationIds.get(10019);
        int count = id+1;
        boolean f = RiceCookerPanel.isUnlocked();
        for (int i = 0; i < 3; i++) {
            RiceCookerPanel cp1 = new RiceCookerPanel(id, f && i < count);
            layout.addActor(cp1);
            // Cookers stand 98 apart with bottoms at y 99 and centres at x 382, 480 and 578; each
            // quad equals its bounds.
            cp1.setPosition(98*i+382, 99, Align.bottom);
            setQuadrangle(cp1.getQuad(), cp1.getX(), cp1.getY(),
                    cp1.getX()+cp1.getWidth(), cp1.getY(),
                    cp1.getX(), cp1.getY()+ cp1.getHeight(),
                    cp1.getX()+ cp1.getWidth(), cp1.getY()+ cp1.getHeight());
            stage.getStations().add(cp1);
        }
        MilkShopItem ri1;
        TomatoSauceShopItem ri2;
        LajiaojiangShopItem ri3 = null;
        // A sauce is created only when its id is unlocked; otherwise its slot stays null and the
        // loop below skips it.
        if(!GameData.isLocked(27)) {
            ri1 = new MilkShopItem(GameData.foodIds.get(27));
            layout.addActor(ri1);
            ri1.setPosition(698, 332, Align.bottom);
        }else ri1 = null;
        if(!GameData.isLocked(28)){
            ri2 = new TomatoSauceShopItem(GameData.foodIds.get(28));
            layout.addActor(ri2);
            ri2.setPosition(765, 332, Align.bottom);
        }else ri2 = null;
        if(!GameData.isLocked(29)){
            ri3 = new LajiaojiangShopItem(GameData.foodIds.get(29));
            layout.addActor(ri3);
            ri3.setPosition(831, 332, Align.bottom);
        }
        FoodSource[] rs = new FoodSource[]{ri1, ri2, ri3};
        for (int i = 0; i < 3; i++) {
            FoodSource r = rs[i];
            if(r!=null){
                // Each sauce's quad is its bounds widened by 5 on both sides and extended 10 below
                // its base.
                setQuadrangle(r.getQuad(), r.getX()-5, r.getY()-10, r.getX()+r.getWidth()+5, r.getY()-10,
                        r.getX()-5, r.getY()+r.getHeight(), r.getX()+r.getWidth()+5, r.getY()+r.getHeight());
                stage.getStations().add(r);
            }
        }
        if(!GameData.isLocked(10018)){
            int stationId = GameData.stationIds.get(10018);
            ToolConfig l = ItemRegistry.get(ToolConfig.class, 10018);
            // Both times are assigned before the slots are built. stationId must be a valid
            // index into the time array.
            GameData.cookTime = l.getCookingTimes()[stationId];
            GameData.burnTime = l.getCookingTimes()[0];

            // When unlocked, the slots become both a drop target and a station with a fixed quad.
            CookingSlots pg = new CookingSlots(stationId);
            layout.addActor(pg);
            pg.setPosition(645, 202);
            setQuadrangle(pg.getQuad(), 650, 200, 920, 200, 645, 285, 890, 285);
            stage.getDropTargets().add(pg);
            stage.getStations().add(pg);
        }else {
            // While locked, only a static image sits where the slots would be.
            Image qd = UiFactory.newImage("dialog/shop3/jiagong.png");
            layout.addActor(qd);
            qd.setPosition(645, 202);
        }

        if(!GameData.isLocked(30)) {
            VegetableItem vi = new VegetableItem(GameData.foodIds.get(30));
            layout.addActor(vi);
            vi.setPosition(727, 130, Align.center);
            setQuadrangle(vi.getQuad(), 666, 83, 795, 83, 660, 170, 768, 170);
            stage.getStations().add(vi);
        }else {
            // When locked, a lid image takes the food source's place at the same centre.
            Image qd = UiFactory.newImage("dialog/shop3/sucai-gaizi1.png");
            layout.addActor(qd);
            qd.setPosition(727, 130, Align.center);
        }

        if(!GameData.isLocked(31)) {
            TrayPanel tp = new TrayPanel(GameData.foodIds.get(31));
            layout.addActor(tp);
            tp.setPosition(882, 130, Align.center);
            setQuadrangle(tp.getQuad(), 830, 83, 960, 83, 810, 170, 920, 170);
            stage.getStations().add(tp);
        }else {
            // The tray follows the same pattern as the source above, with its own lid image.
            Image qd = UiFactory.newImage("dialog/shop3/sucai-gaizi2.png");
            layout.addActor(qd);
            qd.setPosition(882, 130, Align.center);
        }

        // The grill for id 25 takes its locked state from GameData, while the one for 23 is always
        // passed false; both get quads inset to the right of their positions.
        GrillPanel gp = new GrillPanel(25, GameData.isLocked(25));
        layout.addActor(gp);
        gp.setPosition(1068, 74);
        setQuadrangle(gp.getQuad(), 1135, 100, 1250, 100, 1135, 270, 1250, 270);
        stage.getStations().add(gp);
        GrillPanel gp1 = new GrillPanel(23, false);
        layout.addActor(gp1);
        gp1.setPosition(915, 74);
        setQuadrangle(gp1.getQuad(), 980, 100, 1095, 100, 980, 270, 1095, 270);
        stage.getStations().add(gp1);
    }

    @Override
    public float getContentHeight() {
        // Builds a new lower background image only to read its height, minus 10.
        return UiFactory.newImage("xpic/xia.jpg").getHeight()-10;
    }
}
