/*
 * Keeps a table of guide steps, each a DialogTrigger filled once in the static block and keyed by
 * its integer id, and opens and closes the GuideDialog for a step. Most triggers build their
 * dialog from a localized string split on ';', passing the first segment to a speaker call, and
 * some add a target area with a bouncing pointer. openDialog tells AppBootstrap a guide opened,
 * asks the trigger's canShow, and on success stores the new dialog in currentDialog. dismissDialog
 * later marks that step done, removes the dialog, clears the field, then notifies AppBootstrap
 * depending on the current screen. Steps 100, 101 and 120 override checkCondition with checks on
 * game data and coins.
 */
package com.fenvirix.common.ui;

import android.support.graphics.drawable.GameUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.fenvirix.platform.AppBootstrap;
import com.fenvirix.g.cm.data.DialogTrigger;
import com.fenvirix.g.cm.data.GameData;
import com.fenvirix.editor.HomeScene;
import com.fenvirix.editor.LevelScene;
import com.fenvirix.common.popup.GuideDialog;

import java.util.HashMap;
import java.util.Map;

import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ScreenManager;

public final class DialogManager
{
    /**
     * Set only by a successful openDialog and cleared by dismissDialog; a later successful
     * openDialog overwrites the reference, so dismissDialog acts only on the newest dialog.
     */
    public static GuideDialog currentDialog;
    // Guide dialog triggers keyed by their step id
    private static Map<Integer, DialogTrigger> entries;
    
    static {
        // The map must exist before the register calls below. Because register uses HashMap.put, a
        // second trigger with the same id would replace the first.
        DialogManager.entries = new HashMap<Integer, DialogTrigger>();
        // Step 1 runs in two stages: a speaker line with no pointer, then, after the first touch,
        // text with a pointed-at target area.
        register(new DialogTrigger(1) {
            @Override
            public GuideDialog createDialog() {
                // The text needs at least two ';' segments, since the callback later reads
                // split[1].
                final String[] split = LocalizedText.translate("30001").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.showSpeakerLeft(split[0]);
                dialog.layoutActors();
                // There is nothing to point at in the first stage, so the pointer is taken off.
                dialog.getPointer().remove();
                dialog.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                        // The index check lets only the first touch advance to stage two; later
                        // touches fall through to the default handling without rerunning the
                        // callback.
                        if (dialog.getIndex() == 0) {
                            dialog.setIndex(1);
                            dialog.runNextCallback();
                        }
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });
                dialog.addCallback(new Listener() {
                    @Override
                    public void onEvent(final Object sender) {
                        // Stage two rebuilds the dialog's children from scratch, so the earlier
                        // speaker layout does not stay on screen.
                        dialog.clearChildren();
                        dialog.setText(split[1]);
                        final Actor targetArea = dialog.addTargetArea(407.0f, 150.0f, 482.0f, 362.0f);
                        dialog.layoutActors();
                        // The pointer sits at the horizontal centre of the area's top edge: an
                        // area at x 407, width 482, y 150, height 362 gives (407 + 241, 150 + 362)
                        // = (648, 512).
                        dialog.startPointerBounce(targetArea.getX() + targetArea.getWidth() / 2.0f, targetArea.getY() + targetArea.getHeight());
                        UiFactory.disableTouch(targetArea);
                    }
                });
                return dialog;
            }
        });
        // Step 2 shows no text; hideContent leaves only the target area and the bouncing pointer.
        register(new DialogTrigger(2) {
            @Override
            public GuideDialog createDialog() {
                final GuideDialog dialog = new GuideDialog(this);
                final Actor targetArea = dialog.addTargetArea(356.0f, 418.0f, 115.0f, 117.0f);
                dialog.layoutActors();
                dialog.hideContent();
                // Same placement rule as step 1: x 356, width 115, y 418, height 117 gives a
                // pointer at (413.5, 535).
                dialog.startPointerBounce(targetArea.getX() + targetArea.getWidth() / 2.0f, targetArea.getY() + targetArea.getHeight());
                UiFactory.disableTouch(targetArea);
                return dialog;
            }
        });
        // Step 10 adds a target area but removes the pointer, and it ignores the Actor that
        // addTargetArea returns.
        register(new DialogTrigger(10) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30011").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.addTargetArea(846.0f, 404.0f, 308.0f, 255.0f);
                dialog.showSpeakerLeft(split[0]);
                dialog.layoutActors();
                dialog.getPointer().remove();
                return dialog;
            }
        });
        // Steps 11 to 33 share one pattern: all lines from one key, with the first segment passed
        // to showSpeakerLeft and no target area or pointer.
        register(new DialogTrigger(11) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30012").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(12) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30013").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(13) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30014").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(20) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30021").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(21) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30022").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(31) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30031").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(32) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30032").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(33) {
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("30033").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerLeft(split[0]);
                return dialog;
            }
        });
        // Condition-gated step: shown only while food 10003 is at level 0 or below and Helper.getCoins() is
        // at least 500.
        register(new DialogTrigger(100) {
            @Override
            public boolean checkCondition() {
                return GameData.foodLevels.get(10003) <= 0 && GameUtils.Helper.getCoins() >= 500;
            }
            
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("31001").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                // The condition-gated steps use showSpeakerRight, where the plain steps use
                // showSpeakerLeft.
                dialog.showSpeakerRight(split[0]);
                return dialog;
            }
        });
        // Same gate as step 100, but on food 10002, with text from key 31002.
        register(new DialogTrigger(101) {
            @Override
            public boolean checkCondition() {
                return GameData.foodLevels.get(10002) <= 0 && GameUtils.Helper.getCoins() >= 500;
            }
            
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("31002").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerRight(split[0]);
                return dialog;
            }
        });
        register(new DialogTrigger(120) {
            @Override
            public boolean checkCondition() {
                // Needs GameData.isUnlocked(1, 1003), utensil 11001 at level 0 or below, and
                // Helper.getCoins() at least 1500.
                return GameData.isUnlocked(1, 1003) && GameData.utensilLevels.get(11001) <= 0 && GameUtils.Helper.getCoins() >= 1500;
            }
            
            @Override
            public GuideDialog createDialog() {
                final String[] split = LocalizedText.translate("31003").split(";");
                final GuideDialog dialog = new GuideDialog(this);
                dialog.setLines(split);
                dialog.showSpeakerRight(split[0]);
                return dialog;
            }
        });
    }
    
    /**
     * The id must be registered, because entries.get returns null for an unknown id and the
     * canShow call would then throw. onGuideOpened runs before the check, so it fires even when
     * null is returned and currentDialog is left unchanged.
     */
    public static GuideDialog openDialog(final int id) {
        AppBootstrap.onGuideOpened();
        final DialogTrigger dialogTrigger = DialogManager.entries.get(id);
        if (dialogTrigger.canShow()) {
            DialogManager.currentDialog = dialogTrigger.createDialog();
            return DialogManager.currentDialog;
        }
        return null;
    }
    
    /**
     * Runs the same canShow check as openDialog but builds nothing and does not notify
     * AppBootstrap; it has the same registered-id requirement.
     */
    public static boolean isAvailable(final int id) {
        return DialogManager.entries.get(id).canShow();
    }
    
    private static void register(final DialogTrigger dialogTrigger) {
        DialogManager.entries.put(dialogTrigger.id, dialogTrigger);
    }
    
    /**
     * With no current dialog this skips straight to the screen check, so the close notification
     * can still fire.
     */
    public static void dismissDialog() {
        if (DialogManager.currentDialog != null) {
            // mark this guide step as done
            GameUtils.Helper.setGuideDone(DialogManager.currentDialog.getData().id, true);
            // The actor is removed before the field is nulled, because after that nothing here
            // still refers to it.
            DialogManager.currentDialog.remove();
            DialogManager.currentDialog = null;
        }
        // onGuideClosed runs on LevelScene in shop 1 and on HomeScene only; on any other screen
        // it is not called.
        if (ScreenManager.getCurrentScreen() instanceof LevelScene) {
            if (GameData.shopType == 1) {
                AppBootstrap.onGuideClosed();
            }
        }
        else if (ScreenManager.getCurrentScreen() instanceof HomeScene) {
            AppBootstrap.onGuideClosed();
        }
    }
}
