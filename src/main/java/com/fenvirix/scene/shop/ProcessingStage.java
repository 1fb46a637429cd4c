/*
 * Builds the second shop page and runs a small processing line on it. attachTo must come first: it
 * stores the scene that populate registers stations and drop targets with, and it creates the ice
 * cream machine that populate places. populate lays out the bin, cabinet, coffee machine,
 * ingredient sources or their lids and the milk tea station, then assembles the line's animated
 * parts. The line shares pendingCount and faceImage: the machine's change callback raises the
 * count, a per-frame action turns one count into a sliding face image, the closing and opening lid
 * animations play in turn, and the finish step calls the machine's restock listener and frees the
 * bar for the next item.
 */
package com.fenvirix.scene.shop;

import static com.fenvirix.editor.LevelScene.setQuadrangle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.cm.shop.dialog.CoffeeMachine;
import com.fenvirix.cm.shop.dialog.DragonFruitDecor;
import com.fenvirix.cm.shop.dialog.IceCabinet;
import com.fenvirix.cm.shop.dialog.IceCreamMachine;
import com.fenvirix.cm.shop.dialog.IceDecor;
import com.fenvirix.cm.shop.dialog.MilkTeaStation;
import com.fenvirix.cm.shop.dialog.PeachDecor;
import com.fenvirix.cm.shop.dialog.TrashBin;
import com.fenvirix.cm.shop.dialog.WhiteDecor;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.game.ui.food.FoodSource;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.FrameAnimation;
import per.sunmes.lesrb.callback.Callback;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

public final class ProcessingStage implements Page {
    /**
     * Current item in the progress bar; null means the line is idle, and spawnAction only starts a
     * new item while it is null.
     */
    Image faceImage;
    IceCreamMachine machine;
    Group progressBar;
    FrameAnimation cookingAnim;
    FrameAnimation doneAnim;
    /**
     * Raised by stepListener and lowered by spawnAction; items wait here while a face is still in
     * the bar.
     */
    int pendingCount;// 生产队列中等待的数量
    Image glowLight;// 生产完成后，灯亮起的效果
    FrameAnimation smokeEffect;// 烟雾效果
    private Image lampLight;
    private LevelScene stage;

    public ProcessingStage(){
        AudioManager.getOwnSound("mfx/lv2_01.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv2_02.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv2_03.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv2_04.mp3").play(0);
        AudioManager.getOwnSound("mfx/lv2_05.mp3").play(0);
    }

    @Override
    public void attachTo(LevelScene scene) {
        this.stage = scene;
        Image container = UiFactory.newImage("xpic/B-beijing.jpg");
        scene.addActor(container);
        // Stretches the background to the scene width while keeping its own height, then pins its
        // top-left corner to the scene's top-left so any extra height runs off the bottom.
        container.setSize(scene.getWidth(), container.getHeight());
        container.setOrigin(Align.top);
        container.setScaling(Scaling.fill);
        container.setPosition(0, scene.getHeight(), Align.topLeft);

        // Created here rather than in populate, which places and registers it and so needs it to
        // exist already.
        machine = new IceCreamMachine(GameData.stationIds.get(10013));
    }

    @Override
    public Group createLayout() {
        Group layout = UiFactory.newGroup();

        Image bg = UiFactory.newImage("xpic/B-caozuo.jpg");
        layout.addActor(bg);

        layout.setSize(bg.getWidth(), bg.getHeight());
        return layout;
    }

    @Override
    public void populate(Group layout) {
        TrashBin bin = new TrashBin();
        layout.addActor(bin);
        bin.setPosition(137, 5);
        // Hit quad corners go bottom-left, bottom-right, top-left, top-right, giving a trapezoid
        // leaning right from y 15 to y 104. The bin passes dropped food to the scene's order
        // listener and dropped ice cream to its serve listener.
        setQuadrangle(bin.getQuad(), 152, 15, 253, 15, 185, 104, 274, 104);
        stage.getDropTargets().add(bin);
        bin.setFoodListener(stage.getOrderListener());
        bin.setIceCreamListener(stage.getServeListener());

        IceCabinet cabinet = new IceCabinet(GameData.stationIds.get(10014));
        layout.addActor(cabinet);
        cabinet.setPosition(967, 110);
        // The cabinet's quad spans its full width but starts 140 above its base and reaches 20
        // above its top.
        setQuadrangle(cabinet.getQuad(), cabinet.getX(), cabinet.getY()+140,
                cabinet.getX()+cabinet.getWidth(), cabinet.getY()+140,
                cabinet.getX(), cabinet.getY()+ cabinet.getHeight()+20,
                cabinet.getX()+cabinet.getWidth(), cabinet.getY()+ cabinet.getHeight()+20);
        stage.getStations().add(cabinet);
        stage.getDropTargets().add(cabinet);
        CoffeeMachine coffee = new CoffeeMachine(GameData.stationIds.get(10011));
        layout.addActor(coffee);
        coffee.setPosition(21, 94);
        // The coffee machine is always drawn but only gets a hit quad and a station entry when
        // unlocked; its quad trims 45 off the right and 40 off the top.
        if(coffee.isUnlocked()){
            setQuadrangle(coffee.getQuad(), coffee.getX(), coffee.getY(),
                    coffee.getX()+ coffee.getWidth()-45, coffee.getY(),
                    coffee.getX(), coffee.getY()+ coffee.getHeight()-40,
                    coffee.getX()+ coffee.getWidth()-45, coffee.getY()+ coffee.getHeight()-40);
            stage.getStations().add(coffee);
        }

        // The machine is stacked upward: the guard sits 100 above the coffee machine's y, the body
        // overlaps the guard's top by 71, and the progress bar lies 30 up inside the body, where
        // face images slide along it.
        Image fbDang = UiFactory.newImage("dialog/shop2/jiagongji-dangban.png");
        layout.addActor(fbDang);
        fbDang.setPosition(0, coffee.getY() + 100);
        Image factory = UiFactory.newImage("dialog/shop2/jiagongji-di.png");
        layout.addActor(factory);
        factory.setPosition(0, fbDang.getY() + fbDang.getHeight() - 71);
        progressBar = UiFactory.newGroup();
        progressBar.setSize(225, 55);
        progressBar.setPosition(40, factory.getY() + 30);
        layout.addActor(progressBar);
        Image fbHead = UiFactory.newImage("dialog/shop2/jiagongji-tou.png");
        layout.addActor(fbHead);
        fbHead.setPosition(factory.getX(), factory.getY());
        // spawnAction never finishes, so it polls the queue every frame for as long as the head
        // stays on stage.
        fbHead.addAction(spawnAction);
        glowLight = UiFactory.newImage("dialog/shop2/jiagongji-deng2.png");
        lampLight = UiFactory.newImage("dialog/shop2/jiagongji-deng1.png");
        // The lit lamp is added after the unlit one at the same spot, so it draws over it whenever
        // visible.
        layout.addActor(lampLight);
        lampLight.setPosition(61, 334);
        layout.addActor(glowLight);
        glowLight.setPosition(lampLight.getX(), lampLight.getY());
        Array<TextureRegion> keyFrames = new Array<>();
        keyFrames.add(UiFactory.getRegion("dialog/shop2/gai3.png"));
        keyFrames.add(UiFactory.getRegion("dialog/shop2/gai2.png"));
        keyFrames.add(UiFactory.getRegion("dialog/shop2/gai1.png"));
        // Closing lid: three frames played once, kept on stage after finishing, and stopped until
        // spawnAction starts it; its end fires startListener.
        cookingAnim = new FrameAnimation(keyFrames, 0.1f);
        cookingAnim.setLoop(false);
        cookingAnim.setRemoveOnFinish(false);
        cookingAnim.setFinishListener(startListener);
        layout.addActor(cookingAnim);
        cookingAnim.setPosition(fbHead.getX()+210, fbHead.getY()+32, Align.bottom);
        cookingAnim.stop(false);

        // 同一组帧倒序播放
        keyFrames.reverse();
        // Opening lid, hidden until startListener swaps it in; its end fires finishListener.
        doneAnim = new FrameAnimation(keyFrames, 0.1f);
        doneAnim.setLoop(false);
        doneAnim.setRemoveOnFinish(false);
        doneAnim.setFinishListener(finishListener);
        layout.addActor(doneAnim);
        doneAnim.setPosition(cookingAnim.getX(), cookingAnim.getY());
        doneAnim.setVisible(false);
        doneAnim.stop(false);

        // 冒烟效果
        smokeEffect = UiFactory.newAnimationRow("dialog/shop2/yanwu.png", 6, 5, 0.1f);
        layout.addActor(smokeEffect);
        smokeEffect.setLoop(false);
        smokeEffect.setRemoveOnFinish(false);
        // Smoke stands bottom-centred on the lid and stays hidden and stopped until startListener
        // plays it.
        smokeEffect.setPosition(cookingAnim.getX()+cookingAnim.getWidth()/2, cookingAnim.getY(), Align.bottom);
        smokeEffect.stop(false);
        smokeEffect.setVisible(false);

        layout.addActor(machine);
        machine.setPosition(280, 115);
        // The machine's quad equals its bounds. Each change the machine reports adds one item to
        // pendingCount through stepListener.
        setQuadrangle(machine.getQuad(), machine.getX(), machine.getY(),
                machine.getX()+machine.getWidth(), machine.getY(),
                machine.getX(), machine.getY()+machine.getHeight(),
                machine.getX()+machine.getWidth(), machine.getY()+machine.getHeight());
        stage.getDropTargets().add(machine);
        stage.getStations().add(machine);
        machine.setChangeListener(stepListener);

        PeachDecor dec = new PeachDecor(GameData.foodIds.get(15));
        // A null result means the source itself was placed, and it is nudged right a few pixels;
        // the station list receives the source whether or not it was placed.
        if(addIngredient(true, layout, dec, 380, 58, "dialog/shop2/peiliaogai1.png",
                305, 14, 438, 14, 343, 105, 456, 105) == null){
            dec.moveBy(6, 0);
        }
        stage.getStations().add(dec);
        DragonFruitDecor dec1 = new DragonFruitDecor(GameData.foodIds.get(16));
        if(addIngredient(true, layout, dec1, 553, 58, "dialog/shop2/peiliaogai2.png",
                487, 14, 621, 14, 503, 105, 618, 105) == null){
            dec1.moveBy(4, 0);
        }
        stage.getStations().add(dec1);
        WhiteDecor dec2 = new WhiteDecor(GameData.foodIds.get(14));
        Image mirImage = addIngredient(true, layout, dec2, 729, 58, "dialog/shop2/peiliaogai2.png",
                667, 14, 800, 14, 671, 105, 786, 105);
        stage.getStations().add(dec2);
        // A returned lid is mirrored about its centre and shifted right by a few pixels.
        if(mirImage != null){
            mirImage.setOrigin(Align.center);
            mirImage.setScaleX(-1);
            mirImage.moveBy(3, 0);
        }

        IceDecor dec3 = new IceDecor(GameData.foodIds.get(13));
        mirImage = addIngredient(true, layout, dec3, 900, 58, "dialog/shop2/peiliaogai1.png",
                851, 14, 984, 14, 834, 105, 946, 105);
        stage.getStations().add(dec3);
        if(mirImage != null){
            mirImage.setOrigin(Align.center);
            mirImage.setScaleX(-1);
            mirImage.moveBy(5, 0);
        }

        // 奶茶机
        MilkTeaStation ds = new MilkTeaStation(GameData.stationIds.get(10012));
        layout.addActor(ds);
        ds.setPosition(1005, 7);
        // Like the coffee machine, the milk tea station is always drawn but only registered when
        // unlocked.
        if(ds.isUnlocked()){
            setQuadrangle(ds.getQuad(), ds.getX(), ds.getY(),
                    ds.getX()+ ds.getWidth(), ds.getY(),
                    ds.getX(), ds.getY()+ ds.getHeight(),
                    ds.getX()+ ds.getWidth(), ds.getY()+ ds.getHeight());
            stage.getStations().add(ds);
        }
        // A z-index equal to the child count moves the bin to the end of the child list, so it
        // draws above everything added before it.
        bin.setZIndex(layout.getChildren().size);
    }

    // 未拥有该食材时摆放食材源并返回 null，否则摆放盖子图片并返回该图片
    private Image addIngredient(boolean add, Group layout, FoodSource source,
                                float x, float y, String n,
                                float blx, float bly, float brx, float bry,
                                float tlx, float tly, float trx, float trY) {
        // Vertical placement is fixed: centre y 58, quad bottom 14 and quad top 105; only the
        // caller's x values and lid image vary per call.
        Image result;
        // The lock check uses the source's own food id; an unlocked source becomes a station with
        // the given hit quad.
        if(!GameData.isLocked(source.getFoodId())){
            layout.addActor(source);
            source.setPosition(x, 58, Align.center);
            setQuadrangle(source.getQuad(), blx, 14, brx, 14,
                    tlx, 105, trx, 105);
            stage.getStations().add(source);
            result = null;
        }else {
            result = UiFactory.newImage(n);
            layout.addActor(result);
            result.setPosition(x, 58, Align.center);
        }
        return result;
    }

    @Override
    public float getContentHeight() {
        // Builds a fresh copy of the operating-area image only to read its height, minus 10.
        return UiFactory.newImage("xpic/B-caozuo.jpg").getHeight()-10;
    }

    /**
     * Runs when the closing lid ends: the face switches to its finished picture, smoke plays, the
     * closing lid is swapped for the opening one, and the ready lamp lights.
     */
    private Listener<FrameAnimation> startListener = new Listener() {
        @Override
        public void onEvent(Object o) {
            faceImage.setDrawable(UiFactory.getDrawable("dialog/shop2/mian2.png"));
            smokeEffect.setVisible(true);
            smokeEffect.restart();
            cookingAnim.setVisible(false);
            doneAnim.setVisible(true);
            doneAnim.restart();
            glowLight.setVisible(true);
        }
    };

    private Callback stepListener = new Callback() {
        @Override
        public void call() {
            // Only counts; spawnAction turns the count into an item on a later frame.
            pendingCount++;
        }
    };

    // 有待加工的数量且当前没有面时，生成新的面并送入机器
    private Action spawnAction = new Action() {
        @Override
        public boolean act(float delta) {
            // faceImage acts as a lock so only one item is in the bar at a time. Two quick changes
            // give pendingCount 2: the first becomes a face at once, the second waits until
            // finishListener clears faceImage.
            if(faceImage == null && pendingCount > 0){
                pendingCount--;
                // The face starts at the bar's left edge, vertically centred, slides 140 right
                // over 0.3 seconds and then starts the closing lid; the lamp stays dark meanwhile.
                faceImage = UiFactory.newImage("dialog/shop2/mian1.png");
                progressBar.addActor(faceImage);
                faceImage.setPosition(0,progressBar.getHeight()/2, Align.left);
                glowLight.setVisible(false);
                faceImage.addAction(Actions.sequence(
                        Actions.moveBy(140, 0, 0.3f),
                        new CallAction() {
                            @Override
                            public void call() {
                                cookingAnim.restart();
                            }
                        }
                ));
            }
            // Returning false keeps the action attached so it runs again next frame.
            return false;
        }
    };


    private Listener<FrameAnimation> finishListener = new Listener() {
        @Override
        public void onEvent(Object o) {
            // Rewinds the closing lid to its first frame and holds it there, visible, for the next
            // item.
            doneAnim.setVisible(false);
            cookingAnim.setVisible(true);
            cookingAnim.restart();
            cookingAnim.stop(false);
            // The face fades over 0.2 seconds; only then is the restock listener called and
            // faceImage cleared so spawnAction can take the next pending item, after which the
            // image leaves the bar.
            faceImage.addAction(Actions.sequence(
                    Actions.fadeOut(0.2f),
                    new CallAction() {
                        @Override
                        public void call() {
                            machine.getRestockListener().call();
                            faceImage = null;
                        }
                    },
                    Actions.removeActor()
            ));
        }
    };
}
