/*
 * Runs one level of the serving game as a libGDX screen. It builds a scaled play root with layers
 * for customers, the shop layout, effects and a top touch layer, plus an overlay for the HUD, the
 * level banner and guides. spawnFood creates customers one pattern character at a time; each walks
 * to one of three slots and then joins dropTargets, so food dragged out of a station in stations
 * can be dropped on it. The inputLocked flag, set by the banner, the pause menu and the result,
 * stops the play root and the countdown in act. Listed guide levels replace the normal start with
 * a scripted GuideDialog whose callbacks run in the order they are added.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.fenvirix.platform.AppBootstrap;
import com.fenvirix.dialog.LevelPanel;
import com.fenvirix.game.ui.food.FoodActor;
import com.fenvirix.game.ui.food.FoodPile;
import com.fenvirix.game.ui.food.FoodPlate;
import com.fenvirix.game.ui.food.FoodStack;
import com.fenvirix.game.ui.food.Plate;
import com.fenvirix.cm.shop.dialog.CookingSlots;
import com.fenvirix.cm.shop.dialog.MilkTeaStation;
import com.fenvirix.cm.shop.dialog.RiceCookerPanel;
import com.fenvirix.cm.shop.dialog.ToppingStation;
import com.fenvirix.common.popup.Customer;
import com.fenvirix.common.popup.GuideDialog;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.g.cm.data.Quadrangle;
import com.fenvirix.g.cm.data.config.BuildConfig;
import com.fenvirix.g.cm.data.config.CustomConfig;
import com.fenvirix.g.cm.data.config.FoodData;
import com.fenvirix.g.cm.data.config.LevelConfig;
import com.fenvirix.g.cm.data.config.Recipe;
import com.fenvirix.g.cm.data.config.ShopConfig;
import com.fenvirix.g.cm.data.type.FoodBaseType;
import com.fenvirix.g.cm.drag.Container;
import com.fenvirix.g.cm.drag.DropTarget;
import com.fenvirix.dialog2.PauseDialog;
import com.fenvirix.dialog2.SettlementDialog;
import com.fenvirix.dialog2.WinDialog;
import com.fenvirix.scene.shop.Page;
import com.fenvirix.scene.shop.ProcessingStage;
import com.fenvirix.scene.shop.ShopPage;
import com.fenvirix.scene.shop.StoreStage;
import com.fenvirix.common.ui.DialogManager;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;

import java.util.Arrays;
import java.util.Iterator;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.GlowActor;
import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.GlobalState;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.TimeUtils;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.screen.BaseScreen;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.service.AudioManager;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.data.IntValue;

/**
 * Package-private fields can be reached from the helper classes in this package that receive this
 * scene, such as the guide steps and handlers created in enterScene.
 */
public final class LevelScene extends BaseScreen {
    /**
     * Looked up by GameData.levelId in enterScene. It supplies the customer pattern, the time
     * limit, the recipe ids and the one-, two- and three-star scores used by the HUD and
     * checkGameOver.
     */
    LevelConfig levelConfig;
    /**
     * While true, act skips the play root and the timer, and the pause button and back key do
     * nothing. It is set during the banner, by the pause menu's open listener and when the result
     * is shown.
     */
    boolean inputLocked;
    /**
     * Created in buildHud; its open and close listeners switch inputLocked.
     */
    PauseDialog pauseMenu;
    /**
     * Layer above the shop layout that modeRule.populate fills in enterScene.
     */
    private Group effectLayer;
    private Label timerLabel;
    /**
     * Position of the next character in the customer pattern; spawnFood advances it once per
     * customer, extra customers included.
     */
    private int orderIndex;
    /**
     * Seconds remaining. startLevel sets it from the time limit, and act counts it down to zero
     * and never below.
     */
    private float timeLeft;
    /**
     * Rounded seconds last written to timerLabel, so the label is rewritten only when that whole
     * number changes.
     */
    private int displayedTimeLeft;
    /**
     * ShopConfig for GameData.shopType. It gives the pool of customer ids and the building ids
     * whose bonuses startLevel adds up.
     */
    private ShopConfig recipeSet;
    /**
     * Page chosen by shop type 1, 2 or 3. It supplies the content height, the layout group and the
     * contents of effectLayer.
     */
    private Page modeRule;
    /**
     * Holds the level banner built in enterScene, which startLevel slides in and out; the
     * end-of-level dialogs are created separately in checkGameOver.
     */
    private Group resultDialog;
    private ButtonActor pauseButton;
    /**
     * Customers live here. It is the lowest child of stageRoot and covers the area above
     * modeRule's content height.
     */
    Group cardLayer;
    /**
     * Topmost layer of stageRoot. It carries dragListener and holds the dragged actor, so that
     * actor draws above everything else in the play root.
     */
    Group touchLayer;
    /**
     * Play root at design size. It is scaled up to the screen width when narrower, and it only
     * acts while inputLocked is false.
     */
    Group stageRoot;
    /**
     * Root for the HUD, the banner and guides. It is added after stageRoot so it draws above it,
     * and it acts every frame even while input is locked.
     */
    Group overlayRoot;
    /**
     * Drag state shared by the three touch callbacks: draggedActor was taken from draggedSlot,
     * which gets it back through returnActor when no drop succeeds.
     */
    boolean dragging;
    Actor draggedActor;
    DropTarget draggedSlot;
    /**
     * Seconds the game-over action waits after any blocking dialog has closed; spawnFood sets it
     * to 2 when time is up.
     */
    float gameOverCountdown;
    /**
     * Shows orderTotal, the number of characters in the customer pattern.
     */
    Label orderCountLabel;
    Label coinLabel;
    HpBar progressBar;
    Image coinIcon;
    /**
     * Glow copy of the coin icon that flashes on each rising step of the shown score.
     */
    GlowActor coinFlash;
    /**
     * While this group has a parent, the game-over wait in checkGameOver holds and does not count
     * down.
     */
    Group blockingDialog;
    /**
     * Set to 1 plus the extra count of a pattern character whenever spawnFood runs without
     * skipBaseDelay.
     */
    int queuedOrders;
    /**
     * checkGameOver trims scrollOffset and scrollRange so their sum is not above the final score,
     * then passes both to the result dialog.
     */
    int scrollOffset;
    int scrollRange;
    int orderTotal;
    /**
     * Sources a drag can start from; touchDown asks the first one under the finger to pick up an
     * actor.
     */
    Array<DropTarget> stations = new Array<>();
    /**
     * Places a dragged actor can be dropped on; a customer is added here once its order is set.
     */
    Array<Container> dropTargets = new Array<>();
    /**
     * The dragged actor is held this many units above the finger, and the hover and drop hit tests
     * use the same raised point.
     */
    int dragOffsetY = 10;
    /**
     * Three customer slots, where null marks a free slot. spawnFood fills a random free one, and
     * checkGameOver waits until all three are null.
     */
    Customer[] foodCards = new Customer[3];
    /**
     * Pool of customer ids drawn without replacement. It is refilled from recipeSet when empty, so
     * each id comes up once before any repeats.
     */
    private Array<Integer> availableFoodIds = new Array<>();
    /**
     * Star markers on the score bar, in one-, two- and three-star order.
     */
    Image[] starIcons = new Image[3];
    /**
     * Level score. The two listeners below lower it and clamp it at zero; it is shown in coinLabel
     * and added to the coin total at the end.
     */
    IntValue scoreCounter = new IntValue();
    /**
     * Given to every customer through setListener.
     */
    private Listener<Customer> cardListener = new ScoreFlyHandler(this);
    private InputListener dragListener;
    private Listener<FoodActor> orderDoneListener;
    private Listener<FoodPile> serveListener;
    /**
     * Makes checkGameOver run its end sequence once. enterScene also sets it while a guide runs,
     * which keeps checkGameOver from ending the level.
     */
    boolean gameEnded;
    /**
     * HUD actors that are removed together when the result appears.
     */
    private Array<Actor> levelActors;

    /**
     * Returns the field itself, so changes made by a caller affect the hit tests in the drag
     * listener.
     */
    public final Array<Container> getDropTargets()
    {
        return this.dropTargets;
    }

    /**
     * Returns the field itself, so stations added by a caller are searched by touchDown.
     */
    public final Array<DropTarget> getStations()
    {
        return this.stations;
    }

    /**
     * Exposes the listener that lowers the score when a food actor is reported to it.
     */
    public final Listener<FoodActor> getOrderListener()
    {
        return this.orderDoneListener;
    }

    /**
     * Exposes the listener that lowers the score by half a served pile's total value.
     */
    public final Listener<FoodPile> getServeListener()
    {
        return this.serveListener;
    }

    /**
     * Builds the drag listener and the two score listeners; the field initialisers have already
     * set cardListener and the arrays when this body runs.
     */
    public LevelScene()
    {
        // Drag and drop for the play area: touchDown takes an actor from a station, touchDragged
        // moves it and tracks which targets it hovers, and touchUp drops it on the first accepting
        // target or returns it.
        this.dragListener = new InputListener()
        {
            // Pointer that started the current drag; moves from other fingers are ignored.
            private int touchPointer;
            // Targets that received onDragOver and still need onDragExit when the actor leaves
            // them or the drag ends.
            private Array<Container> hovered = new Array<Container>();

            // Returns true only when a station gave up an actor. In libGDX that makes the later
            // drag and up events of this touch come to this listener; with false they do not.
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                DropTarget station;
                // A new touchDown while a drag is still open, for example from a second finger,
                // first ends the old drag without a drop.
                if (LevelScene.this.dragging)
                {
                    // a previous drag was not finished: give the actor back to its slot
                    LevelScene.this.draggedSlot.returnActor(LevelScene.this.draggedActor, x, y);
                    Iterator hoveredIterator = hovered.iterator();

                    while (hoveredIterator.hasNext())
                    {
                        Container button1 = (Container)hoveredIterator.next();
                        if (hovered.contains(button1, true) && button1.accepts(LevelScene.this.draggedActor))
                        {
                            button1.onDragExit(LevelScene.this.draggedActor);
                        }
                    }

                    hovered.clear();
                }

                // Stations are checked in list order; the first whose quad holds the point and
                // whose pickUp returns an actor wins.
                Iterator stationIterator = LevelScene.this.stations.iterator();

                do
                {
                    if (!stationIterator.hasNext())
                    {
                        // No station gave an actor, so the drag state is cleared and the touch is
                        // declined.
                        LevelScene.this.dragging = false;
                        LevelScene.this.draggedSlot = null;
                        return false;
                    }

                    // The loop condition both tests the quad and stores pickUp's result in
                    // draggedActor, so a station that covers the point but returns null is
                    // skipped.
                    station = (DropTarget)stationIterator.next();
                } while (!station.getQuad().contains(x, y) || (LevelScene.this.draggedActor = (Actor)station.pickUp(x, y)) == null);

                LevelScene.this.draggedSlot = station;
                LevelScene.this.dragging = true;
                // Moving the actor into touchLayer draws it above the stations and the customers
                // for the whole drag.
                LevelScene.this.touchLayer.addActor(LevelScene.this.draggedActor);
                // Align 1 is libGDX center, so the actor's centre glides in 0.1 s to the point
                // dragOffsetY above the finger.
                LevelScene.this.draggedActor.addAction(Actions.moveToAligned(x, (float)LevelScene.this.dragOffsetY + y, 1, 0.1F));
                // Stored so touchDragged can ignore other pointers.
                touchPointer = pointer;
                AudioManager.playAssetSound("mfx/sys_01.mp3");
                return true;
            }

            public final void touchDragged(InputEvent event, float x, float y, int pointer)
            {
                if (LevelScene.this.dragging && touchPointer == pointer)
                {
                    // While the pick-up glide is still running, another short glide is queued
                    // instead of a jump, so the actor keeps moving smoothly; after that it follows
                    // the finger exactly.
                    if (LevelScene.this.draggedActor.hasActions())
                    {
                        LevelScene.this.draggedActor.addAction(Actions.moveToAligned(x, (float)LevelScene.this.dragOffsetY + y, 1, 0.1F));
                    }
                    else
                    {
                        LevelScene.this.draggedActor.setPosition(x, (float)LevelScene.this.dragOffsetY + y, 1);
                    }

                    Iterator targetIterator = LevelScene.this.dropTargets.iterator();

                    while (targetIterator.hasNext())
                    {
                        Container button = (Container)targetIterator.next();
                        // The hit test uses the raised point where the actor's centre is, while
                        // onDragOver receives the raw finger point.
                        if (button.getQuad().contains(x, (float)LevelScene.this.dragOffsetY + y))
                        {
                            if (button.accepts(LevelScene.this.draggedActor))
                            {
                                button.onDragOver(LevelScene.this.draggedActor, x, y);
                                // hovered holds each target once, so a target gets at most one
                                // onDragExit each time the actor leaves it.
                                if (!hovered.contains(button, true))
                                {
                                    hovered.add(button);
                                }
                            }
                        }
                        else if (hovered.contains(button, true))
                        {
                            // Leaving a target sends onDragExit only if it still accepts the
                            // actor, but the target is removed from hovered either way.
                            if (button.accepts(LevelScene.this.draggedActor))
                            {
                                button.onDragExit(LevelScene.this.draggedActor);
                            }

                            hovered.removeValue(button, true);
                        }
                    }

                }
            }

            public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                if (LevelScene.this.dragging)
                {
                    Iterator targetIterator = LevelScene.this.dropTargets.iterator();

                    Container button1;
                    // Targets are tried in list order. The drop lands on the first one that
                    // contains the raised point, accepts the actor and returns true from onDrop; a
                    // target that refuses in onDrop is passed over and the next one is tried.
                    do
                    {
                        if (!targetIterator.hasNext())
                        {
                            // no target took the actor: put it back
                            LevelScene.this.draggedSlot.returnActor(LevelScene.this.draggedActor, x, y);
                            // reset runs after returnActor, so every target still hovered gets its
                            // exit call.
                            this.reset();
                            AudioManager.playAssetSound("mfx/sys_01.mp3");
                            return;
                        }

                        button1 = (Container)targetIterator.next();
                    }
                    while (
                            !button1.getQuad().contains(x, (float)LevelScene.this.dragOffsetY + y) || !button1.accepts(LevelScene.this.draggedActor) || !button1.onDrop(LevelScene.this.draggedActor, x, y));

                    // The target that took the drop is removed from hovered first, so reset does
                    // not send it onDragExit.
                    hovered.removeValue(button1, true);
                    // The source slot is told its actor was delivered, instead of getting it back.
                    LevelScene.this.draggedSlot.onDropped();
                    AudioManager.playAssetSound("mfx/sys_01.mp3");
                    this.reset();
                }
            }

            // Ends a drag. Every target still in hovered that accepts the actor gets onDragExit,
            // which is why draggedActor is cleared only after that loop.
            private void reset()
            {
                LevelScene.this.draggedSlot = null;
                LevelScene.this.dragging = false;
                Iterator hoveredIterator = hovered.iterator();

                while (hoveredIterator.hasNext())
                {
                    Container button = (Container)hoveredIterator.next();
                    if (hovered.contains(button, true) && button.accepts(LevelScene.this.draggedActor))
                    {
                        button.onDragExit(LevelScene.this.draggedActor);
                    }
                }

                LevelScene.this.draggedActor = null;
                hovered.clear();
            }
        };
        this.orderDoneListener = new Listener() {
            public final void onEvent(Object target) {
                FoodActor target1;
                target1 = (FoodActor)target;
                // foodId / 2 is integer division done before Math.ceil, so an odd value rounds
                // down: an id of 7 takes 3. The total is then clamped so it never stays below zero.
                LevelScene.this.scoreCounter.subtract((int)Math.ceil((double)(target1.getFoodId() / 2)));
                if (LevelScene.this.scoreCounter.getValue() < 0)
                {
                    LevelScene.this.scoreCounter.setValue(0);
                }

                // If the open dialog has id 10, which enterScene opens for level 1001, a reported
                // food also advances that guide to its next callback.
                if (DialogManager.currentDialog != null && DialogManager.currentDialog.getData().id == 10)
                {
                    DialogManager.currentDialog.runNextCallback();
                }

            }
        };
        // Works like the listener above but takes half the pile's total value. Example: a total of
        // 9 gives 9 / 2 = 4 by integer division, so the score drops by 4 and stops at zero.
        this.serveListener = new Listener() {
            public final void onEvent(Object target) {
                FoodPile target1;
                target1 = (FoodPile)target;
                LevelScene.this.scoreCounter.subtract((int)Math.ceil((double)(target1.getTotalValue() / 2)));
                if (LevelScene.this.scoreCounter.getValue() < 0)
                {
                    LevelScene.this.scoreCounter.setValue(0);
                }

            }
        };
        // enterScene sets this to true when a guide replaces the normal start.
        this.gameEnded = false;
        this.levelActors = new Array<>();
    }

    /**
     * Places the next customer from the level pattern. With skipBaseDelay false it starts a new
     * group and records queuedOrders. The recursive calls for extra customers pass true and the
     * parent's delay, so their walk starts after the parent's. When time is up it sets a 2 s wait
     * and tries to end the level instead; when the pattern is used up it only tries to end the
     * level.
     */
    public final void spawnFood(final boolean skipBaseDelay, final float delaySeconds) {
        if(this.timeLeft <= 0.0F) {
            this.gameOverCountdown = 2.0F;
            this.checkGameOver();
        } else {
            if(this.orderIndex < this.levelConfig.getCustomerPattern().length()) {
                // Each pattern character maps to a CustomConfig giving a delay, an order size and
                // an extra count.
                final CustomConfig customerConfig = CustomConfig.fromChar(this.levelConfig.getCustomerPattern().charAt(this.orderIndex));
                if(this.availableFoodIds.size <= 0) {
                    for(int customer = 0; customer < this.recipeSet.getCustomerIds().length; ++customer) {
                        this.availableFoodIds.add(Integer.valueOf(this.recipeSet.getCustomerIds()[customer]));
                    }
                }

                // removeIndex takes the drawn id out of the pool. Example: with pool [4, 7, 9] and
                // nextInt(3) = 1, the customer gets id 7 and [4, 9] is left.
                final Customer newCustomer = new Customer(((Integer)this.availableFoodIds.removeIndex(RandomUtil.nextInt(this.availableFoodIds.size))).intValue());
                this.cardLayer.addActor(newCustomer);
                newCustomer.setListener(this.cardListener);
                // The customer starts off-screen on a random side, 30 to 230 units past the edge,
                // at y = -50 inside cardLayer.
                if(RandomUtil.nextInt(2) == 0) {
                    newCustomer.setPosition(-newCustomer.getWidth() - 30.0F - RandomUtil.nextFloat(0.0F, 200.0F), -50.0F);
                } else {
                    newCustomer.setPosition(this.getWidth() + newCustomer.getWidth() + 30.0F + RandomUtil.nextFloat(0.0F, 200.0F), -50.0F);
                }

                // Taken slots are counted so that the random pick below covers free slots only.
                int posOffset = this.foodCards.length;
                int i = 0;

                for(int index = 0; index < this.foodCards.length; ++index) {
                    if(this.foodCards[index] != null) {
                        ++i;
                    }
                }

                // pick one of the free slots at random
                i = RandomUtil.nextInt(posOffset - i);
                posOffset = -1;

                int slot;
                // Walks to the i-th free slot. Example: with slots [A, null, null] and i = 1, slot
                // 1 is free so i drops to 0, then slot 2 is free with i = 0 and is taken.
                for(slot = 0; slot < this.foodCards.length; ++slot) {
                    if(this.foodCards[slot] == null) {
                        if(i <= 0) {
                            this.foodCards[slot] = newCustomer;
                            posOffset = slot;
                            break;
                        }

                        --i;
                    }
                }

                // Each customer is sent to the back, from the last slot to the first, which leaves
                // cardLayer ordered slot 0, 1, 2, so the customer in slot 2 draws over the other
                // customers.
                for(slot = this.foodCards.length - 1; slot >= 0; --slot) {
                    if(this.foodCards[slot] != null) {
                        this.foodCards[slot].setZIndex(0);
                    }
                }

                // The slots split the width, minus 240 units of margin on each side, into three
                // columns. Example: a width of 1280 gives columns of 800 / 3 ≈ 266.7, so slots 0,
                // 1 and 2 aim at x ≈ 210, 476.7 and 743.3.
                float targetX = 240.0F + (float)posOffset * ((this.getWidth() - 480.0F) / (float)this.foodCards.length) - 30.0F;
                final float delay;
                // A new group uses the character's own delay. Extras add that delay to the one
                // passed in, so a chain of extras arrives later and later.
                if(!skipBaseDelay) {
                    delay = customerConfig.getDelay();
                    this.queuedOrders = 1 + customerConfig.getExtraCount();
                } else {
                    delay = delaySeconds + customerConfig.getDelay();
                }

                final LevelScene scene = this;
                // Endless hop of 15 units up and back every 0.4 s while the customer waits and
                // walks; it is removed once the order is set.
                final RepeatAction waitEffect = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
                newCustomer.addAction(waitEffect);
                // Walk speed is 400 units per second. Example: going from x = -300 to 210 takes
                // 510 / 400 = 1.275 s after the delay. cardLayer is inside stageRoot, so none of
                // this runs while inputLocked is true.
                newCustomer.addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(targetX - newCustomer.getX(), 0.0F, Math.abs((targetX - newCustomer.getX()) / 400.0F)), new CallAction(newCustomer) {
                    public final void call() {
                        Customer target = (Customer)this.target;
                        // The order holds orderSize recipe ids drawn at random from the level's
                        // recipe list, with repeats allowed.
                        int[] order = new int[customerConfig.getOrderSize()];

                        for(int i = 0; i < order.length; ++i) {
                            order[i] = scene.levelConfig.getRecipeIds()[RandomUtil.nextInt(scene.levelConfig.getRecipeIds().length)];
                        }

                        target.setOrder(order, LevelScene.buildFoodItems(order));
                        // Dragged food can be dropped on this customer only from this point on.
                        scene.dropTargets.add(target);
                        target.removeAction(waitEffect);
                        // Snaps y back to -50 in 0.1 s, since stopping the hop can leave the
                        // customer partway up.
                        target.addAction(Actions.moveTo(target.getX(), -50.0F, 0.1F));
                    }
                }));
                // Advanced before the recursion, so each extra customer reads the next pattern
                // character.
                ++this.orderIndex;
                if(customerConfig.getExtraCount() > 0) {
                    for(slot = 0; slot < customerConfig.getExtraCount(); ++slot) {
                        // Each call takes one more pattern character and is delayed by this
                        // customer's delay plus its own.
                        this.spawnFood(true, delay);
                    }
                }
            } else {
                this.checkGameOver();
            }
        }

    }

    /**
     * Builds one container per recipe id: a FoodStack, FoodPlate or Plate for shop types 1, 2 and
     * 3. It fills each container with the recipe's ingredients as food actors, and the result
     * array is in the same order as ids.
     */
    protected static FoodPile[] buildFoodItems(int[] ids) {
        FoodPile[] array = new FoodPile[ids.length];

        for(int j = 0; j < ids.length; ++j) {
            FoodPile parent = null;
            if(GameData.shopType == 1) {
                parent = new FoodStack();
            } else if(GameData.shopType == 2) {
                parent = new FoodPlate();
            } else if(GameData.shopType == 3) {
                parent = new Plate();
            }

            array[j] = parent;
            Recipe recipe = (Recipe)ItemRegistry.get(Recipe.class, ids[j]);
            System.out.println("CreateOrderFood:" + recipe.getName() + " //Contents:" + Arrays.toString(recipe.getIngredients()));
            // base food goes first, the rest keeps its order
            Array<Integer> fixedList = new Array<>();
            int[] ingredients = recipe.getIngredients();
            int ingredientCount = ingredients.length;

            // Ingredients after the first are checked, and a base food among them goes to the
            // front. Example: [a, b(base), c] becomes [b, a, c], and [a, b(base), c(base)] becomes
            // [c, b, a], because each later base food is inserted ahead of the earlier ones.
            for(int index = 0; index < ingredientCount; ++index) {
                int f = ingredients[index];
                if(fixedList.size > 0 && ((FoodData)ItemRegistry.get(FoodData.class, f)).getBaseType() == FoodBaseType.BaseFood) {
                    fixedList.insert(0, Integer.valueOf(f));
                } else {
                    fixedList.add(Integer.valueOf(f));
                }
            }

            Iterator<Integer> foodIterator = fixedList.iterator();

            while(foodIterator.hasNext()) {
                Integer foodId = (Integer)foodIterator.next();
                FoodActor food = android.support.graphics.drawable.GameUtils.Helper.newFood(foodId.intValue());
                // Each new food is reset before it is added.
                food.reset();
                // A food the container refuses is only logged and left out, so the built item can
                // hold fewer foods than the recipe lists.
                if(!parent.addFood(food)) {
                    System.out.println("Add basefood[" + food.getType() + "] to foodFaild!");
                }
            }
        }

        return array;
    }

    /**
     * Builds the level in a fixed order: config lookups, the play root and its layers, the banner,
     * the HUD and music, then either a guide or startLevel. The banner and buildHud read
     * levelConfig, so the lookup has to come first.
     */
    @Override
    public final void enterScene() {
        // overlayRoot is created first but added after stageRoot below, so it draws on top.
        this.overlayRoot = UiFactory.newGroup();
        this.recipeSet = ItemRegistry.get(ShopConfig.class, GameData.shopType);
        if(GameData.shopType == 1) {
            this.modeRule = new ShopPage();
        } else if(GameData.shopType == 2) {
            this.modeRule = new ProcessingStage();
        } else if(GameData.shopType == 3) {
            this.modeRule = new StoreStage();
        }

        this.levelConfig = (LevelConfig) ItemRegistry.get(LevelConfig.class, GameData.levelId);
        if(this.levelConfig == null) {
            System.out.println("Level :" + GameData.levelId + " is not found!") ;
        } else {
            // The page is attached to this scene only when the level config was found.
            this.modeRule.attachTo(this);
        }

        this.stageRoot = new DebugOverlayGroup(this);
        this.stageRoot.setSize(GlobalState.designWidth, GlobalState.designHeight);
        this.addActor(this.stageRoot);
        // Child order sets draw order: cardLayer goes first and draws behind, then the page layout
        // and effectLayer, and touchLayer last, so it is hit-tested first and draws the dragged
        // actor above the rest.
        this.cardLayer = UiFactory.newGroup();
        this.stageRoot.addActor(this.cardLayer);
        // Align 4 is bottom. The layer spans the full width and the height above modeRule's
        // content height, and its bottom edge rests on top of that content.
        this.cardLayer.setSize(this.stageRoot.getWidth(), this.stageRoot.getHeight() - this.modeRule.getContentHeight());
        this.cardLayer.setPosition(this.stageRoot.getWidth() / 2.0F, this.modeRule.getContentHeight(), 4);
        Group layout = this.modeRule.createLayout();
        this.stageRoot.addActor(layout);
        this.effectLayer = UiFactory.newGroup();
        this.stageRoot.addActor(this.effectLayer);
        this.modeRule.populate(this.effectLayer);
        this.touchLayer = UiFactory.newGroup();
        this.stageRoot.addActor(this.touchLayer);
        this.touchLayer.addListener(this.dragListener);
        this.touchLayer.setSize(this.stageRoot.getWidth(), this.stageRoot.getHeight());
        // When the design width is narrower than the screen, the whole play root is scaled by the
        // width ratio and pinned to the bottom-left corner. Example: a design width of 1280 on a
        // 1600-wide screen scales by 1.25.
        if(this.stageRoot.getWidth() < this.getWidth()) {
            this.stageRoot.setScale(this.getWidth() / this.stageRoot.getWidth());
            this.stageRoot.setPosition(0.0F, 0.0F);
        }

        // Level banner: an outer frame of 516 × 300 and an inner frame of 480 × 200 centred at its
        // bottom, an image at the top, the level number, a target caption and the one-star score
        // beside a coin icon.
        this.resultDialog = UiFactory.newGroup();
        Image outerFrame = FrameFactory.createOuterFrame();
        outerFrame.setSize(516.0F, 300.0F);
        this.resultDialog.addActor(outerFrame);
        this.resultDialog.setSize(outerFrame.getWidth(), outerFrame.getHeight());
        Image innerFrame = FrameFactory.createInnerFrame();
        innerFrame.setSize(480.0F, 200.0F);
        this.resultDialog.addActor(innerFrame);
        innerFrame.setPosition(this.resultDialog.getWidth() / 2.0F, 10.0F, 4);
        Image icon = UiFactory.newImage("dialog/common/caitiao1.png");
        this.resultDialog.addActor(icon);
        icon.setPosition(this.resultDialog.getWidth() / 2.0F, this.resultDialog.getHeight() - 5.0F, 2);
        Label levelTitle = LocalizedText.createScaledTitle(45);
        levelTitle.setText(android.support.graphics.drawable.GameUtils.Helper.format("LEVEL: %d", new Object[]{Integer.valueOf(GameData.levelNumber)}));
        LocalizedText.fitLabelSize(levelTitle);
        this.resultDialog.addActor(levelTitle);
        levelTitle.setPosition(this.resultDialog.getWidth() / 2.0F, icon.getY() + icon.getHeight() - 35.0F, 1);
        Label targetLabel = LocalizedText.createDescription();
        targetLabel.setText(LocalizedText.translate("Task target"));
        LocalizedText.fitLabelSize(targetLabel);
        this.resultDialog.addActor(targetLabel);
        targetLabel.setPosition(this.resultDialog.getWidth() / 2.0F, innerFrame.getY() + innerFrame.getHeight() / 4.0F * 3.0F, 1);
        Image coinIcon = UiFactory.newImage("dialog/recharge/j-jinbi3.png");
        this.resultDialog.addActor(coinIcon);
        Label rewardLabel = LocalizedText.createDescription();
        rewardLabel.setText(String.valueOf(this.levelConfig.getOneStarScore()));
        LocalizedText.fitLabelSize(rewardLabel);
        this.resultDialog.addActor(rewardLabel);
        // Icon and score are centred as one row. The row width is icon + 5 gap + label, and align
        // 8 (left) puts the icon's left edge half that width left of centre.
        coinIcon.setPosition(this.resultDialog.getWidth() / 2.0F - (coinIcon.getWidth() + rewardLabel.getWidth() + 5.0F) / 2.0F, innerFrame.getY() + innerFrame.getHeight() / 4.0F + 15.0F, 8);
        rewardLabel.setPosition(coinIcon.getX() + coinIcon.getWidth() + 5.0F, coinIcon.getY() + coinIcon.getHeight() / 2.0F, 8);
        this.addActor(this.overlayRoot);
        // buildHud fills levelActors and reads levelConfig before any guide or startLevel runs.
        this.buildHud();
        AudioManager.stopAllSounds();
        AudioManager.playMusic("mfx/bgm_level.mp3");
        boolean guideActive = false;
        // tutorial levels run a guide before the normal start
        switch(GameData.levelId) {
            // Each guide case first checks that DialogManager still offers its dialog id, then
            // overrides GameData values such as waitTimeBonus or cookTime before opening the
            // guide.
            case 1001:
                if(DialogManager.isAvailable(10)) {
                    GameData.waitTimeBonus = Integer.MAX_VALUE;
                    GameData.speedBonus = Integer.MAX_VALUE;
                    GameData.capacityBonus = 10;
                    GameData.cookTime = 3.0F;
                    GameData.burnTime = 3.0F;
                    GuideDialog guide = DialogManager.openDialog(10);
                    this.overlayRoot.addActor(guide);
                    // Plain actors only give size and position to the areas that the guide steps
                    // work with; they draw nothing.
                    Actor target = new Actor();
                    target.setSize(308.0F, 255.0F);
                    target.setPosition(846.0F, 404.0F);
                    Actor highlightStep = new Actor();
                    highlightStep.setSize(122.0F, 80.0F);
                    highlightStep.setPosition(648.0F, 227.0F);
                    Actor highlightShop = new Actor();
                    highlightShop.setSize(108.0F, 84.0F);
                    highlightShop.setPosition(902.0F, 193.0F);
                    highlightShop.addListener(new Guide10BeefTapListener(this, guide));
                    // A single customer is placed by hand in slot 0, just past the right edge, and
                    // walks to x = 836 at the same 400 units per second as spawnFood.
                    Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
                    this.cardLayer.addActor(firstCustomer);
                    this.foodCards[0] = firstCustomer;
                    firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
                    firstCustomer.setListener(this.cardListener);
                    RepeatAction reveal = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
                    firstCustomer.addAction(reveal);
                    // After the walk the order action runs; 1 s later the guide advances to its
                    // first callback.
                    firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new Guide10OrderAction(this, firstCustomer, reveal), Actions.delay(1.0F), new Guide10AdvanceCallback(this, guide)));
                    // Callbacks are consumed in the order added, one per runNextCallback call.
                    guide.addCallback(new Guide10Step1(this, guide, target, highlightStep, highlightShop));
                    guide.addCallback(new Guide10Step2(this, guide, target, highlightStep));
                    guide.addCallback(new Guide10Step3(this, guide, target, highlightStep, highlightShop));
                    guide.addCallback(new Guide10Step4(this, guide, target));
                    guide.addCallback(new Guide10Step5(this, guide, target, highlightStep));
                    guide.addCallback(new Guide10Step6(this, firstCustomer, guide, target));
                    guide.addCallback(new Guide10Step7(this, guide, target, firstCustomer));
                    guide.addCallback(new Guide10Step8(this, guide));
                    guideActive = true;
                }
                break;
            case 1002:
                if(DialogManager.isAvailable(11)) {
                    GameData.cookTime = 3.0F;
                    GameData.burnTime = 100000.0F;
                    GuideDialog guide = DialogManager.openDialog(11);
                    this.overlayRoot.addActor(guide);
                    Actor highlightStep = new Actor();
                    highlightStep.setSize(122.0F, 80.0F);
                    highlightStep.setPosition(648.0F, 227.0F);
                    Actor highlightShop = new Actor();
                    highlightShop.setSize(108.0F, 84.0F);
                    highlightShop.setPosition(902.0F, 193.0F);
                    highlightShop.addListener(new Guide11BeefTapListener(this, guide));
                    // Level 1002 brings in no customer. It only marks two areas and bounces a
                    // pointer above the top centre of the area that has the tap listener.
                    guide.addTarget(highlightShop);
                    guide.addTarget(highlightStep);
                    guide.layoutActors();
                    guide.startPointerBounce(highlightShop.getX() + highlightShop.getWidth() / 2.0F, highlightShop.getY() + highlightShop.getHeight());
                    guide.addCallback(new Guide11Step1(this, guide, highlightStep));
                    guide.addCallback(new Guide11Step2(this, guide));
                    guideActive = true;
                }
                break;
            case 1007:
                if(DialogManager.isAvailable(12)) {
                    GameData.waitTimeBonus = Integer.MAX_VALUE;
                    GameData.speedBonus = Integer.MAX_VALUE;
                    GameData.capacityBonus = 10;
                    GameData.cookTime = 3.0F;
                    GameData.burnTime = 100000.0F;
                    GuideDialog guide = DialogManager.openDialog(12);
                    this.overlayRoot.addActor(guide);
                    Actor target = new Actor();
                    target.setSize(308.0F, 255.0F);
                    target.setPosition(846.0F, 404.0F);
                    Actor highlightStep = new Actor();
                    highlightStep.setSize(122.0F, 80.0F);
                    highlightStep.setPosition(648.0F, 227.0F);
                    Actor highlightShop = new Actor();
                    highlightShop.setSize(108.0F, 84.0F);
                    highlightShop.setPosition(902.0F, 193.0F);
                    highlightShop.addListener(new Guide12BeefTapListener(this, guide));
                    guide.addTarget(target);
                    guide.layoutActors();
                    Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
                    this.cardLayer.addActor(firstCustomer);
                    this.foodCards[0] = firstCustomer;
                    firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
                    firstCustomer.setListener(this.cardListener);
                    RepeatAction reveal = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
                    firstCustomer.addAction(reveal);
                    firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new Guide12OrderAction(this, firstCustomer, reveal), Actions.delay(1.0F), new Guide12AdvanceCallback(this, guide)));
                    guide.addCallback(new Guide12Step1(this, guide, target, highlightShop, highlightStep));
                    guide.addCallback(new Guide12Step2(this, guide, target));
                    guide.addCallback(new Guide12Step3(this, guide, target, highlightStep));
                    guide.addCallback(new Guide12Step4(this, guide, target));
                    guide.addCallback(new Guide12Step5(this, firstCustomer, guide, target));
                    guide.addCallback(new Guide12Step6(this, guide));
                    guideActive = true;
                }
                break;
            case 1026:
                if(DialogManager.isAvailable(13)) {
                    GameData.waitTimeBonus = Integer.MAX_VALUE;
                    GameData.speedBonus = Integer.MAX_VALUE;
                    GameData.capacityBonus = 10;
                    GuideDialog guide = DialogManager.openDialog(13);
                    this.overlayRoot.addActor(guide);
                    Actor target = new Actor();
                    target.setSize(308.0F, 255.0F);
                    target.setPosition(846.0F, 404.0F);
                    Actor highlightButton = new Actor();
                    highlightButton.setSize(88.0F, 74.0F);
                    highlightButton.setPosition(1024.0F, 105.0F);
                    Actor highlightArea = new Actor();
                    highlightArea.setSize(140.0F, 61.0F);
                    highlightArea.setPosition(1032.0F, 194.0F);
                    highlightButton.addListener(new Guide13FryerTapListener(this, guide));
                    guide.addTarget(target);
                    guide.layoutActors();
                    Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
                    this.cardLayer.addActor(firstCustomer);
                    this.foodCards[0] = firstCustomer;
                    firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
                    firstCustomer.setListener(this.cardListener);
                    RepeatAction reveal = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
                    firstCustomer.addAction(reveal);
                    firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new Guide13OrderAction(this, firstCustomer, reveal), Actions.delay(1.0F), new Guide13AdvanceCallback(this, guide)));
                    guide.addCallback(new Guide13Step1(this, guide, target, highlightButton));
                    guide.addCallback(new Guide13Step2(this, guide, firstCustomer, target, highlightArea));
                    guide.addCallback(new Guide13Step3(this, guide));
                    guideActive = true;
                }
                break;
            case 2001:
                if(DialogManager.isAvailable(20)) {
                    GameData.waitTimeBonus = Integer.MAX_VALUE;
                    GameData.speedBonus = Integer.MAX_VALUE;
                    GameData.capacityBonus = 10;
                    GuideDialog guide = DialogManager.openDialog(20);
                    this.overlayRoot.addActor(guide);
                    Actor target = new Actor();
                    target.setSize(308.0F, 255.0F);
                    target.setPosition(846.0F, 404.0F);
                    // The two slot areas are handed to the step callbacks below and are not added
                    // as guide targets here.
                    Actor lowerSlot = new Actor();
                    lowerSlot.setPosition(419.0F, 136.0F);
                    lowerSlot.setSize(104.0F, 97.0F);
                    Actor upperSlot = new Actor();
                    upperSlot.setPosition(419.0F, 266.0F);
                    upperSlot.setSize(101.0F, 103.0F);
                    guide.addTarget(target);
                    guide.layoutActors();
                    Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
                    this.cardLayer.addActor(firstCustomer);
                    this.foodCards[0] = firstCustomer;
                    firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
                    firstCustomer.setListener(this.cardListener);
                    RepeatAction reveal = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
                    firstCustomer.addAction(reveal);
                    firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new DelayedMoveOutAction(this, firstCustomer, reveal), Actions.delay(1.0F), new AdvanceStageCallback(this, guide)));
                    guide.addCallback(new ArrowHintStepF(this, guide, target, lowerSlot));
                    guide.addCallback(new ArrowHintStepG(this, guide, target, lowerSlot, upperSlot));
                    guide.addCallback(new ArrowHintStepH(this, guide, target, upperSlot, lowerSlot));
                    guide.addCallback(new ArrowHintStepI(this, guide, firstCustomer, target, lowerSlot));
                    guide.addCallback(new EmptyStageStepC(this, guide));
                    guideActive = true;
                }
                break;
            case 2026:
                if(DialogManager.isAvailable(21)) {
                    this.playGuide21();
                    guideActive = true;
                }
                break;
            case 3001:
                if(DialogManager.isAvailable(31)) {
                    this.playGuide31();
                    guideActive = true;
                }
                break;
            case 3004:
                if(DialogManager.isAvailable(32)) {
                    this.playGuide32();
                    guideActive = true;
                }
                break;
            case 3006:
                if(DialogManager.isAvailable(33)) {
                    this.playGuide33();
                    guideActive = true;
                }
                break;
            default:
                break;
        }

        // Without a guide, the start is reported to AppBootstrap according to the shop type and
        // the level starts. With a guide, startLevel is not called here and gameEnded is set, so
        // checkGameOver does nothing and timeLeft stays at 0, which leaves the countdown idle.
        if(!guideActive) {
            if(GameData.shopType == 1) {
                AppBootstrap.onLevelStartShopOne();
            } else {
                AppBootstrap.onLevelStartOtherShop();
            }

            this.startLevel();
        } else {
            this.gameEnded = true;
        }

    }

    /**
     * Guide for level 2026. One customer walks in and orders two of recipe 202, and
     * stopBrewing(false) is called on each MilkTeaStation before three callbacks are registered.
     */
    private void playGuide21() {
        GameData.waitTimeBonus = Integer.MAX_VALUE;
        GameData.speedBonus = Integer.MAX_VALUE;
        GameData.capacityBonus = 10;
        final GuideDialog guide = DialogManager.openDialog(21);
        this.overlayRoot.addActor(guide);
        Actor customerArea = new Actor();
        customerArea.setSize(308.0F, 255.0F);
        customerArea.setPosition(846.0F, 404.0F);
        final Actor milkTeaArea = new Actor();
        milkTeaArea.setSize(213.0F, 206.0F);
        milkTeaArea.setPosition(1039.0F, 14.0F);
        guide.addTarget(customerArea);
        guide.layoutActors();
        Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
        this.cardLayer.addActor(firstCustomer);
        this.foodCards[0] = firstCustomer;
        firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
        firstCustomer.setListener(this.cardListener);
        // The same hop as in spawnFood, kept in a final variable so the order callback can remove
        // it.
        final Action bounce = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
        firstCustomer.addAction(bounce);
        firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new CallAction(firstCustomer) {
            public final void call() {
                Customer target = (Customer)this.target;
                int[] order = new int[]{202, 202};
                target.setOrder(order, buildFoodItems(order));
                target.removeAction(bounce);
                // Guide customers settle at y = -30, their starting height, while spawnFood uses
                // -50.
                target.addAction(Actions.moveTo(target.getX(), -30.0F, 0.1F));
            }
        }, Actions.delay(1.0F), new CallAction() {
            public final void call() {
                guide.runNextCallback();
            }
        }));
        // Milk tea stations are found by type among stations and are not in dropTargets.
        Iterator stationIterator = this.stations.iterator();

        while(stationIterator.hasNext()) {
            DropTarget station = (DropTarget)stationIterator.next();
            if(station instanceof MilkTeaStation) {
                ((MilkTeaStation)station).stopBrewing(false);
            }
        }

        guide.addCallback(new ItemHighlightHandler(this, guide, customerArea, milkTeaArea));
        guide.addCallback(new ArrowHintStepE(this, guide, firstCustomer, customerArea));
        guide.addCallback(new Guide21Step3(this, guide));
    }

    /**
     * Guide for level 3006. It finds the first ToppingStation among dropTargets and the first
     * RiceCookerPanel among stations, sets the cooker's cook time to 1, and brings in a customer
     * who orders recipe 328.
     */
    private void playGuide33() {
        GameData.waitTimeBonus = Integer.MAX_VALUE;
        GameData.speedBonus = Integer.MAX_VALUE;
        GameData.capacityBonus = 10;
        final GuideDialog guide = DialogManager.openDialog(33);
        this.overlayRoot.addActor(guide);
        Actor customerArea = new Actor();
        customerArea.setSize(308.0F, 255.0F);
        customerArea.setPosition(846.0F, 404.0F);
        final Actor toppingArea = new Actor();
        toppingArea.setSize(143.0F, 60.0F);
        toppingArea.setPosition(298.0F, 222.0F);
        Actor counterBox = new Actor();
        counterBox.setSize(115.0F, 170.0F);
        counterBox.setPosition(980.0F, 100.0F);
        Actor cookerBox = new Actor();
        cookerBox.setSize(90.0F, 100.0F);
        cookerBox.setPosition(340.0F, 100.0F);
        guide.addTarget(customerArea);
        guide.layoutActors();
        ToppingStation toppingStation = null;
        RiceCookerPanel riceCooker = null;
        Iterator targetIterator = this.dropTargets.iterator();

        DropTarget station;
        Iterator stationIterator;
        while(targetIterator.hasNext()) {
            Container container = (Container)targetIterator.next();
            if(container instanceof ToppingStation) {
                toppingStation = (ToppingStation)container;
                break;
            }
        }

        stationIterator = this.stations.iterator();

        while(stationIterator.hasNext()) {
            station = (DropTarget)stationIterator.next();
            if(station instanceof RiceCookerPanel) {
                riceCooker = (RiceCookerPanel)station;
                break;
            }
        }

        riceCooker.resetCookTime(1.0F);
        Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
        this.cardLayer.addActor(firstCustomer);
        this.foodCards[0] = firstCustomer;
        firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
        firstCustomer.setListener(this.cardListener);
        final Action bounce = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
        firstCustomer.addAction(bounce);
        firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new CallAction(firstCustomer) {
            public final void call() {
                Customer target = (Customer)this.target;
                int[] order = new int[]{328};
                target.setOrder(order, LevelScene.buildFoodItems(order));
                target.removeAction(bounce);
                target.addAction(Actions.moveTo(target.getX(), -30.0F, 0.1F));
            }
        }, Actions.delay(1.0F), new CallAction() {
            public final void call() {
                guide.runNextCallback();
            }
        }));
        // The step callbacks receive the stations found above along with the marked areas.
        guide.addCallback(new Guide33Step1(this, guide, customerArea, cookerBox, riceCooker));
        guide.addCallback(new ResetAndShowTask(this, guide, customerArea, cookerBox));
        guide.addCallback(new ShowPathTask(this, guide, customerArea, toppingArea, cookerBox, toppingStation));
        guide.addCallback(new ActorPathHandler(this, guide, toppingArea, counterBox, toppingStation));
        guide.addCallback(new ArrowHintStepA(this, guide, toppingArea, customerArea, firstCustomer));
        guide.addCallback(new EmptyTapHandler(this, guide));
    }

    /**
     * Guide for level 3004. It sets cookTime to 3 and burnTime to 10000, then brings in a customer
     * who orders recipe 316.
     */
    private void playGuide32() {
        GameData.waitTimeBonus = Integer.MAX_VALUE;
        GameData.speedBonus = Integer.MAX_VALUE;
        GameData.capacityBonus = 10;
        GameData.cookTime = 3.0F;
        GameData.burnTime = 10000.0F;
        final GuideDialog guide = DialogManager.openDialog(32);
        this.overlayRoot.addActor(guide);
        Actor customerArea = new Actor();
        customerArea.setSize(308.0F, 255.0F);
        customerArea.setPosition(846.0F, 404.0F);
        final Actor toppingArea = new Actor();
        toppingArea.setSize(143.0F, 60.0F);
        toppingArea.setPosition(298.0F, 222.0F);
        Actor counterBox = new Actor();
        counterBox.setSize(115.0F, 170.0F);
        counterBox.setPosition(980.0F, 100.0F);
        Actor slotBox = new Actor();
        slotBox.setSize(93.0F, 95.0F);
        slotBox.setPosition(646.0F, 193.0F);
        Actor toppingBox = new Actor();
        toppingBox.setSize(95.0F, 80.0F);
        toppingBox.setPosition(200.0F, 95.0F);
        guide.addTarget(customerArea);
        guide.layoutActors();
        ToppingStation toppingStation = null;
        CookingSlots cookingSlots = null;
        Iterator targetIterator = this.dropTargets.iterator();

        // Unlike the other searches, this loop does not stop early, so the last ToppingStation and
        // the last CookingSlots in dropTargets are kept.
        while(targetIterator.hasNext()) {
            Container container = (Container)targetIterator.next();
            if(container instanceof ToppingStation) {
                toppingStation = (ToppingStation)container;
            } else if(container instanceof CookingSlots) {
                cookingSlots = (CookingSlots)container;
            }
        }

        Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
        this.cardLayer.addActor(firstCustomer);
        this.foodCards[0] = firstCustomer;
        firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
        firstCustomer.setListener(this.cardListener);
        final Action bounce = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
        firstCustomer.addAction(bounce);
        firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new CallAction(firstCustomer) {
            public final void call() {
                Customer target = (Customer)this.target;
                int[] order = new int[]{316};
                target.setOrder(order, LevelScene.buildFoodItems(order));
                target.removeAction(bounce);
                target.addAction(Actions.moveTo(target.getX(), -30.0F, 0.1F));
            }
        }, Actions.delay(1.0F), new CallAction() {
            public final void call() {
                guide.runNextCallback();
            }
        }));
        guide.addCallback(new ActorChainHandler(this, guide, customerArea, toppingArea, toppingBox, toppingStation));
        guide.addCallback(new ActorChainHandlerTwo(this, guide, customerArea, slotBox, counterBox, cookingSlots));
        guide.addCallback(new DelayedHideHandler(this, guide, customerArea, slotBox));
        guide.addCallback(new ActorTrailHandler(this, guide, customerArea, slotBox, toppingArea, toppingStation));
        guide.addCallback(new ActorPathHandlerTwo(this, guide, toppingArea, customerArea, firstCustomer));
        guide.addCallback(new EmptyStageStepB(this, guide));
    }

    /**
     * Guide for level 3001. It finds the first ToppingStation among dropTargets and brings in a
     * customer who orders recipe 304, followed by four callbacks.
     */
    private void playGuide31() {
        GameData.waitTimeBonus = Integer.MAX_VALUE;
        GameData.speedBonus = Integer.MAX_VALUE;
        GameData.capacityBonus = 10;
        final GuideDialog guide = DialogManager.openDialog(31);
        this.overlayRoot.addActor(guide);
        Actor customerArea = new Actor();
        customerArea.setSize(308.0F, 255.0F);
        customerArea.setPosition(846.0F, 404.0F);
        final Actor toppingArea = new Actor();
        toppingArea.setSize(143.0F, 60.0F);
        toppingArea.setPosition(298.0F, 222.0F);
        Actor counterBox = new Actor();
        counterBox.setSize(115.0F, 170.0F);
        counterBox.setPosition(980.0F, 100.0F);
        Actor toppingBox = new Actor();
        toppingBox.setSize(95.0F, 80.0F);
        toppingBox.setPosition(200.0F, 95.0F);
        guide.addTarget(customerArea);
        guide.layoutActors();
        ToppingStation toppingStation = null;
        Iterator targetIterator = this.dropTargets.iterator();

        while(targetIterator.hasNext()) {
            Container container = (Container)targetIterator.next();
            if(container instanceof ToppingStation) {
                toppingStation = (ToppingStation)container;
                break;
            }
        }

        Customer firstCustomer = new Customer(this.recipeSet.getCustomerIds()[RandomUtil.nextInt(this.recipeSet.getCustomerIds().length)]);
        this.cardLayer.addActor(firstCustomer);
        this.foodCards[0] = firstCustomer;
        firstCustomer.setPosition(this.getWidth() + 100.0F, -30.0F);
        firstCustomer.setListener(this.cardListener);
        final Action bounce = Actions.repeat(-1, Actions.sequence(Actions.moveBy(0.0F, 15.0F, 0.2F), Actions.moveBy(0.0F, -15.0F, 0.2F)));
        firstCustomer.addAction(bounce);
        firstCustomer.addAction(Actions.sequence(Actions.moveBy(836.0F - firstCustomer.getX(), 0.0F, Math.abs((836.0F - firstCustomer.getX()) / 400.0F)), new CallAction(firstCustomer) {
            public final void call() {
                Customer target = (Customer)this.target;
                int[] order = new int[]{304};
                target.setOrder(order, LevelScene.buildFoodItems(order));
                target.removeAction(bounce);
                target.addAction(Actions.moveTo(target.getX(), -30.0F, 0.1F));
            }
        }, Actions.delay(1.0F), new CallAction() {
            public final void call() {
                guide.runNextCallback();
            }
        }));
        guide.addCallback(new ArrowHintStepB(this, guide, customerArea, toppingArea, toppingBox, toppingStation));
        guide.addCallback(new ArrowHintStepC(this, guide, customerArea, toppingArea, counterBox, toppingStation));
        guide.addCallback(new ArrowHintStepD(this, guide, toppingArea, customerArea, firstCustomer));
        guide.addCallback(new EmptyStageStepA(this, guide));
    }

    /**
     * The overlay and dialogs always advance, so the banner, pause menu and guides keep animating
     * while input is locked; the play root and the countdown advance only when unlocked.
     */
    @Override
    public final void act(float deltaTime) {
        this.overlayRoot.act(deltaTime);
        Iterator dialogIterator = this.dialogs.iterator();

        while(dialogIterator.hasNext()) {
            BaseDialog dialog = (BaseDialog)dialogIterator.next();
            dialog.act(deltaTime);
        }

        if(!this.inputLocked) {
            this.stageRoot.act(deltaTime);
            if(this.timeLeft > 0.0F) {
                this.timeLeft -= deltaTime;
                if(this.timeLeft < 0.0F) {
                    this.timeLeft = 0.0F;
                }

                // Example: 59.6 s rounds to 60, and the label changes to 59 once timeLeft drops
                // below 59.5.
                if(this.displayedTimeLeft != Math.round(this.timeLeft)) {
                    this.displayedTimeLeft = Math.round(this.timeLeft);
                    this.timerLabel.setText(TimeUtils.formatTime((float)this.displayedTimeLeft));
                }
            }

        }
    }

    /**
     * Sets the timer and counters, adds the building bonuses into GameData, spawns the first
     * customer and plays the banner with input locked.
     */
    private void startLevel() {
        this.timeLeft = (float)this.levelConfig.getTimeLimit();
        this.orderTotal = this.levelConfig.getCustomerPattern().length();
        this.orderIndex = 0;
        int spawnLimit = 30;
        int gatherSpawnScore = 10;
        int score = 10;
        int[] pair = this.recipeSet.getBuilds();
        int permissions = pair.length;

        // sum the bonuses of every building at its current level
        for(int progressValue = 0; progressValue < permissions; ++progressValue) {
            int target = pair[progressValue];
            BuildConfig building = (BuildConfig)ItemRegistry.get(BuildConfig.class, target);
            // A building with no saved level counts as level 0, which reads the first entry of
            // each bonus array.
            Integer level = GameData.buildingLevels.get(target);
            if(level == null) {
                level = Integer.valueOf(0);
            }

            score += building.getTips()[level.intValue()];
            // Float bonuses are added and cut to int at each step. Example: a base of 30 plus
            // waitTimes of 2.7 and 1.6 gives 32, then 33, not 34.
            spawnLimit = (int)((float)spawnLimit + building.getWaitTimes()[level.intValue()]);
            gatherSpawnScore = (int)((float)gatherSpawnScore + building.getTipTimes()[level.intValue()]);
        }

        // Tips feed capacityBonus, tipTimes feed speedBonus and waitTimes feed waitTimeBonus, each
        // on top of its base of 10, 10 or 30.
        GameData.capacityBonus = score;
        GameData.speedBonus = (float)gatherSpawnScore;
        GameData.waitTimeBonus = (float)spawnLimit;
        this.orderCountLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d", new Object[]{Integer.valueOf(this.orderTotal)}));
        // The first customer's actions are queued now but run only after the banner unlocks input,
        // because stageRoot does not act while locked.
        this.spawnFood(false, 0.0F);
        this.inputLocked = true;
        Image overlay = UiFactory.blackOverlay();
        this.overlayRoot.addActor(overlay);
        // The black overlay stays 2 s, fades out in 0.3 s and removes itself.
        overlay.addAction(Actions.sequence(Actions.delay(2.0F), Actions.fadeOut(0.3F), Actions.removeActor()));
        this.overlayRoot.addActor(this.resultDialog);
        this.resultDialog.setPosition(this.getWidth() / 2.0F, this.getHeight() + 10.0F, 4);
        final LevelScene scene = this;
        // The banner starts just above the top and drops to the centre in 0.2 s. It holds 1.5 s,
        // then moves down by half the height plus 100 plus its own height, which leaves it fully
        // below the screen, and only then is input unlocked.
        this.resultDialog.addAction(Actions.sequence(Actions.moveToAligned(this.getWidth() / 2.0F, this.getHeight() / 2.0F, 1, 0.2F), Actions.delay(1.5F), Actions.moveBy(0.0F, -this.getHeight() / 2.0F - 100.0F - this.resultDialog.getHeight(), 0.2F), new CallAction() {
            public final void call() {
                scene.inputLocked = false;
            }
        }));
    }

    /**
     * Ends the level once: when the pattern total is zero or time is out, and every customer slot
     * is empty. Calls that come earlier, or after gameEnded is set, do nothing.
     */
    final void checkGameOver() {
        if(this.orderTotal <= 0 || this.timeLeft <= 0.0F) {
            boolean hasCustomer = false;

            int index;
            for(index = 0; index < this.foodCards.length; ++index) {
                if(this.foodCards[index] != null) {
                    hasCustomer = true;
                }
            }

            if(!hasCustomer && !this.gameEnded) {
                this.gameEnded = true;
                System.out.println("GAME OVER>");
                final LevelScene scene = this;
                // wait until no blocking dialog is open and the countdown ran out
                this.overlayRoot.addAction(Actions.sequence(new Action() {
                    // Returning false keeps this action running, and the countdown is paused while
                    // blockingDialog is attached. Example: with gameOverCountdown at 2 and 60
                    // frames per second, about 120 frames pass after the dialog closes before the
                    // sequence moves on.
                    public final boolean act(float delta) {
                        boolean finished = false;
                        if(scene.blockingDialog == null || scene.blockingDialog.getParent() == null) {
                            if(scene.gameOverCountdown > 0.0F) {
                                scene.gameOverCountdown -= delta;
                            } else {
                                finished = true;
                            }
                        }

                        return finished;
                    }
                }, Actions.delay(2.5F), new CallAction() {
                    public final void call() {
                        // Input is locked for good here, so play and the timer stop and the pause
                        // menu can no longer open.
                        scene.inputLocked = true;
                        // The local holds the score minus the pair's sum. Example: score 10,
                        // scrollOffset 5 and scrollRange 30 give -25, so scrollOffset becomes -20,
                        // then scrollRange becomes 10 and scrollOffset 0, and the pair sums to 10.
                        // With score 50 and a pair of 40 and 30, only scrollOffset drops, to 20.
                        int stars = scene.scoreCounter.getValue() - (scene.scrollOffset + scene.scrollRange);
                        if(stars < 0) {
                            scene.scrollOffset += stars;
                            if(scene.scrollOffset < 0) {
                                scene.scrollRange += scene.scrollOffset;
                                scene.scrollOffset = 0;
                                if(scene.scrollRange < 0) {
                                    scene.scrollRange = 0;
                                }
                            }
                        }

                        // HUD actors are removed before the result appears; the pause button is
                        // not in the list.
                        Iterator actorIterator = scene.levelActors.iterator();

                        while(actorIterator.hasNext()) {
                            Actor actor = (Actor)actorIterator.next();
                            actor.remove();
                        }

                        // Below the one-star score, WinDialog is shown with the config and the
                        // pair. At or above it, the settlement dialog also gets a star count.
                        if(scene.scoreCounter.getValue() < scene.levelConfig.getOneStarScore()) {
                            WinDialog dialog = new WinDialog();
                            scene.addActor(dialog);
                            dialog.setData(scene.levelConfig, scene.scrollOffset, scene.scrollRange);
                            dialog.show();
                        } else {
                            SettlementDialog settlement = new SettlementDialog();
                            scene.addActor(settlement);
                            if(scene.scrollOffset + scene.scrollRange > scene.scoreCounter.getValue()) {
                                scene.scrollOffset -= scene.scrollOffset + scene.scrollRange - scene.scoreCounter.getValue();
                            }

                            // Example: with star scores of 100, 200 and 300, a score of 250 gives
                            // 2 stars and 320 gives 3.
                            int starCount = 1;
                            if(scene.scoreCounter.getValue() >= scene.levelConfig.getThreeStarScore()) {
                                starCount = 3;
                            } else if(scene.scoreCounter.getValue() >= scene.levelConfig.getTwoStarScore()) {
                                starCount = 2;
                            }

                            // A level with no saved stars yet marks the unlock as pending before
                            // the result is set.
                            if(android.support.graphics.drawable.GameUtils.Helper.getStars(GameData.levelId) == 0) {
                                settlement.setUnlockPending(true);
                            }

                            settlement.setResult(scene.levelConfig, scene.scrollOffset, scene.scrollRange, starCount);
                            settlement.show();
                            AppBootstrap.onLevelCleared(GameData.levelId);
                            // Saved stars only go up; a weaker run keeps the best count.
                            if(android.support.graphics.drawable.GameUtils.Helper.getStars(GameData.levelId) < starCount) {
                                android.support.graphics.drawable.GameUtils.Helper.setStars(GameData.levelId, starCount);
                            }
                        }

                        // The score is added to the coins on both branches, even below one star,
                        // and then the save is written.
                        android.support.graphics.drawable.GameUtils.Helper.addCoins(scene.scoreCounter.getValue());
                        SaveManager.save();
                    }
                }));
            }

        }
    }

    /**
     * The third point pair goes to point D and the fourth to point C, so callers pass the corners
     * in the A, B, D, C order of the Quadrangle setters.
     */
    public static void setQuadrangle(Quadrangle quadrangle, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        quadrangle.setPointA(x1, y1);
        quadrangle.setPointB(x2, y2);
        quadrangle.setPointD(x3, y3);
        quadrangle.setPointC(x4, y4);
    }

    /**
     * Lays out the top HUD from left to right: customer count, LevelPanel, score bar with stars
     * and coin, and time, with a pause button at the top right. Every piece except the
     * time-frame-independent pause button is recorded in levelActors for removal at the end.
     */
    private void buildHud() {
        Image customerFrame = FrameFactory.createFrame("dialog/common/dt-shujudi.png", 35, 35, 0, 0);
        this.overlayRoot.addActor(customerFrame);
        customerFrame.setWidth(140.0F);
        // Align 10 is top-left in libGDX, so the frame hangs 10 units below the top edge with its
        // left side at x = 120.
        customerFrame.setPosition(120.0F, this.getHeight() - 10.0F, 10);
        Image customerIcon = UiFactory.newImage("dialog/common/guke-icon.png");
        this.overlayRoot.addActor(customerIcon);
        customerIcon.setPosition(customerFrame.getX(), customerFrame.getY() + customerFrame.getHeight() / 2.0F, 8);
        this.levelActors.add(customerFrame);
        this.levelActors.add(customerIcon);
        this.orderCountLabel = LocalizedText.createScaledDescription(30);
        this.overlayRoot.addActor(this.orderCountLabel);
        this.levelActors.add(this.orderCountLabel);
        // A two-digit placeholder sizes the label before it is centred; startLevel writes the real
        // count later.
        this.orderCountLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d", new Object[]{Integer.valueOf(99)}));
        LocalizedText.fitLabelSize(this.orderCountLabel);
        UiFactory.alignCenterOf(this.orderCountLabel, customerFrame);
        this.orderCountLabel.moveBy(25.0F, 0.0F);
        LevelPanel levelPanel = new LevelPanel();
        this.overlayRoot.addActor(levelPanel);
        levelPanel.setPosition(customerFrame.getX() + customerFrame.getWidth() + 20.0F, customerFrame.getY());
        this.levelActors.add(levelPanel);
        Image coinFrame = FrameFactory.createFrame("dialog/common/dt-shujudi.png", 35, 35, 0, 0);
        coinFrame.setWidth(levelPanel.getWidth() + 30.0F);
        this.overlayRoot.addActor(coinFrame);
        coinFrame.setPosition(levelPanel.getX() + levelPanel.getWidth() + 20.0F, levelPanel.getY());
        this.levelActors.add(coinFrame);
        Image barBackground = UiFactory.newImage("dialog/common/dt-jingyan-jingdutiaodi.png");
        this.overlayRoot.addActor(barBackground);
        barBackground.setPosition(coinFrame.getX() + 55.0F, coinFrame.getY() + coinFrame.getHeight() / 2.0F + 0.5F, 8);
        this.levelActors.add(barBackground);
        // The bar value runs from 0 to 1 as a share of the three-star score, and setValue(0, true)
        // starts it empty.
        this.progressBar = new HpBar(UiFactory.getRegion("dialog/common/dt-jingyan-jingdutiao.png"), HpBar.BarType.Horizon);
        this.overlayRoot.addActor(this.progressBar);
        UiFactory.alignCenterOf(this.progressBar, barBackground);
        this.progressBar.setTimeScale(0.1F);
        this.progressBar.setValue(0.0F, true);
        this.levelActors.add(this.progressBar);
        final float maxScore = (float)this.levelConfig.getThreeStarScore();
        int[] stars = new int[]{this.levelConfig.getOneStarScore(), this.levelConfig.getTwoStarScore(), this.levelConfig.getThreeStarScore()};

        // star markers sit on the bar at their share of the three-star score
        for(int ip = 0; ip < this.starIcons.length; ++ip) {
            // Example: star scores of 100, 200 and 300 on a 300-wide bar put the stars at x
            // offsets 100, 200 and 300, so the third star always sits at the end.
            float p = (float)stars[ip] / maxScore;
            Image star = UiFactory.newImage("dialog/common/xingxing-da2.png");
            star.setSize(45.0F, 45.0F);
            star.setScaling(Scaling.fit);
            this.overlayRoot.addActor(star);
            star.setPosition(barBackground.getX() + p * barBackground.getWidth(), barBackground.getY() + barBackground.getHeight() / 2.0F, 1);
            this.starIcons[ip] = star;
            this.levelActors.add(star);
        }

        this.coinIcon = UiFactory.newImage("dialog/common/ty-jinbi.png");
        this.overlayRoot.addActor(this.coinIcon);
        this.coinIcon.setOrigin(1);
        this.coinIcon.setPosition(coinFrame.getX(), coinFrame.getY() + coinFrame.getHeight() / 2.0F, 8);
        this.coinFlash = new GlowActor("dialog/common/ty-jinbi.png");
        this.coinFlash.setOrigin(1);
        this.overlayRoot.addActor(this.coinFlash);
        UiFactory.alignCenterOf(this.coinFlash, this.coinIcon);
        // The glow runs from the start but stays hidden until a rise in the score shows it.
        this.coinFlash.startGlow(true);
        this.coinFlash.setVisible(false);
        this.levelActors.add(this.coinIcon);
        this.levelActors.add(this.coinFlash);
        this.coinLabel = LocalizedText.createScaledDescription(30);
        this.overlayRoot.addActor(this.coinLabel);
        // A six-digit placeholder sets the label size before centring, then the real score
        // replaces it.
        this.coinLabel.setText("999999");
        this.coinLabel.setAlignment(1);
        this.levelActors.add(this.coinLabel);
        LocalizedText.fitLabelSize(this.coinLabel);
        UiFactory.alignCenterOf(this.coinLabel, coinFrame);
        this.coinLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d", new Object[]{Integer.valueOf(this.scoreCounter.getValue())}));
        final LevelScene scene = this;
        // counts the shown score up towards the real one and lights the stars
        this.coinLabel.addAction(new Action() {
            private int shownScore = 0;
            private boolean firstStarShown;
            private boolean secondStarShown;
            private boolean thirdStarShown;

            // Never returns true, so it runs every frame for the label's lifetime. A rise moves
            // the shown value by one twentieth of the gap using integer division, and gaps under
            // 20 snap at once. Example: going from 0 towards 100 shows 5, then 9, then 13. A fall
            // snaps straight to the new value with no pulse.
            public final boolean act(float delta) {
                if(this.shownScore != scene.scoreCounter.getValue()) {
                    boolean increased;
                    if(this.shownScore < scene.scoreCounter.getValue()) {
                        increased = true;
                    } else {
                        increased = false;
                    }

                    int changed;
                    if(increased) {
                        changed = (scene.scoreCounter.getValue() - this.shownScore) / 20;
                        if(changed <= 0) {
                            this.shownScore = scene.scoreCounter.getValue();
                        } else {
                            this.shownScore += changed;
                        }
                    } else {
                        this.shownScore = scene.scoreCounter.getValue();
                    }

                    scene.coinLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d", new Object[]{Integer.valueOf(this.shownScore)}));
                    scene.progressBar.animateTo((float)this.shownScore / maxScore);
                    // Each rising step restarts the coin pulse: scale 1.2 for 0.3 s and back to 1
                    // in 0.1 s, while the glow copy fades out and hides.
                    if(increased) {
                        scene.coinIcon.clearActions();
                        scene.coinIcon.setScale(1.2F);
                        scene.coinIcon.addAction(Actions.sequence(Actions.delay(0.3F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
                        scene.coinFlash.clearActions();
                        scene.coinFlash.getColor().a = 1.0F;
                        scene.coinFlash.setScale(1.2F);
                        scene.coinFlash.setVisible(true);
                        scene.coinFlash.addAction(Actions.sequence(Actions.delay(0.3F), Actions.scaleTo(1.0F, 1.0F, 0.1F)));
                        scene.coinFlash.addAction(Actions.sequence(Actions.delay(0.3F), Actions.fadeOut(0.1F), Actions.visible(false)));
                        // Each flag lights its star once, and stars stay lit if the score later
                        // falls.
                        if(!this.firstStarShown && this.shownScore >= scene.levelConfig.getOneStarScore()) {
                            System.out.println("cv:" + this.shownScore + "   configTarget:" + scene.levelConfig.getOneStarScore() + " p:" + (float) this.shownScore / maxScore);
                            this.firstStarShown = true;
                            scene.starIcons[0].setDrawable(UiFactory.getDrawable("dialog/common/xingxing-da1.png"));
                            scene.starIcons[0].setOrigin(1);
                            scene.starIcons[0].addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.15F)));
                        }

                        if(!this.secondStarShown && this.shownScore >= scene.levelConfig.getTwoStarScore()) {
                            this.secondStarShown = true;
                            scene.starIcons[1].setDrawable(UiFactory.getDrawable("dialog/common/xingxing-da1.png"));
                            scene.starIcons[1].setOrigin(1);
                            scene.starIcons[1].addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.15F)));
                        }

                        if(!this.thirdStarShown && this.shownScore >= scene.levelConfig.getThreeStarScore()) {
                            this.thirdStarShown = true;
                            scene.starIcons[2].setDrawable(UiFactory.getDrawable("dialog/common/xingxing-da1.png"));
                            scene.starIcons[2].setOrigin(1);
                            scene.starIcons[2].addAction(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.15F)));
                        }
                    }
                }

                return false;
            }
        });
        Image timeFrame = FrameFactory.createFrame("dialog/common/dt-shujudi.png", 35, 35, 0, 0);
        this.overlayRoot.addActor(timeFrame);
        timeFrame.setWidth(170.0F);
        timeFrame.setPosition(coinFrame.getX() + coinFrame.getWidth() + 20.0F, coinFrame.getY());
        Image timeIcon = UiFactory.newImage("dialog/common/shengyushijian.png");
        this.overlayRoot.addActor(timeIcon);
        timeIcon.setPosition(timeFrame.getX(), timeFrame.getY() + timeFrame.getHeight() / 2.0F, 8);
        this.levelActors.add(timeFrame);
        this.levelActors.add(timeIcon);
        this.timerLabel = LocalizedText.createScaledDescription(30);
        this.overlayRoot.addActor(this.timerLabel);
        this.levelActors.add(this.timerLabel);
        // timeLeft is still 0 here because startLevel runs after buildHud; act writes the real
        // time on the first unlocked frame, since the rounded value then differs from
        // displayedTimeLeft.
        this.timerLabel.setText(TimeUtils.formatTime(this.timeLeft));
        LocalizedText.fitLabelSize(this.timerLabel);
        UiFactory.alignCenterOf(this.timerLabel, timeFrame);
        this.timerLabel.moveBy(15.0F, 0.0F);
        this.pauseButton = new ButtonActor("dialog/common/zanting-anniu.png");
        this.overlayRoot.addActor(this.pauseButton);
        // Align 18 is top-right, so the button hangs 10 units below the top, 20 units in from the
        // right edge.
        this.pauseButton.setPosition(this.getWidth() - 20.0F, this.getHeight() - 10.0F, 18);
        this.pauseButton.clickListener = new Listener() {
            public final void onEvent(Object target) {
                // Like back, only while input isn't locked by the banner or the result.
                if(!scene.inputLocked) {
                    scene.pauseMenu.show();
                }
            }
        };
        // The pause dialog is created after the button's listener, which reads pauseMenu only when
        // clicked.
        this.pauseMenu = new PauseDialog();
        this.addActor(this.pauseMenu);
        // Opening pauses the play root and the timer through inputLocked; closing sets it false
        // again.
        this.pauseMenu.setOnOpen(new Listener() {
            public final void onEvent(Object target) {
                scene.inputLocked = true;
            }
        });
        this.pauseMenu.setOnClose(new Listener() {
            public final void onEvent(Object target) {
                scene.inputLocked = false;
            }
        });
    }

    /**
     * Only stops all sounds.
     */
    @Override
    public final void dispose() {
        AudioManager.stopAllSounds();
    }

    /**
     * Back opens the pause menu only while input is unlocked, and always returns false.
     */
    @Override
    protected final boolean onBackPressed() {
        if(!this.inputLocked) {
            this.pauseMenu.show();
        }

        return false;
    }
}
