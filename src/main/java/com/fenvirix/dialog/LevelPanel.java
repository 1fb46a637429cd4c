/*
 * Shows the player's level and an experience bar with a "current/needed" label. The constructor
 * makes sure the stored level is at least 1, copies the stored level and experience into the
 * fields level and exp, and draws them. act moves those copies toward the stored values, one step
 * at a time. It rolls them into the next level when the threshold is passed and opens a
 * LevelUpDialog. refresh pushes the copies into the labels and bar only when they changed. addExp
 * changes just the stored values, and the panel catches up through act.
 */
package com.fenvirix.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.g.cm.data.config.UserConfig;
import com.fenvirix.g.cm.data.type.PropType;
import com.fenvirix.dialog2.LevelUpDialog;

import per.sunmes.lesrb.actor.HpBar;
import per.sunmes.lesrb.data.IntValue;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ItemRegistry;
import per.sunmes.lesrb.service.SaveManager;
import per.sunmes.lesrb.service.ScreenManager;

public final class LevelPanel extends Group {
    private Image background;
    private Image expBarBackground;
    private HpBar expBar;
    private Image levelFrame;
    private Image expIcon;
    private Label levelLabel;

    private Label expLabel;

    private LevelUpDialog levelUpDialog;

    /**
     * level and exp are the panel's animated copies. They lag behind the stored Level and Exp
     * values while a gain is being played.
     */
    private int level;
    private int exp;
    /**
     * Experience required for the next level, taken from the UserConfig of shownLevel + 1.
     */
    private int expNeeded;

    /**
     * The values last written to the labels and bar; refresh compares against them to skip
     * redundant updates.
     */
    private int shownExp;
    private int shownLevel;
    /**
     * Seconds until act takes its next experience step.
     */
    private float animationTimer = 0.1f;

    public LevelPanel() {
        setTransform(false);

        background = UiFactory.newImage("dialog/common/dt-shujudi.png");
        addActor(background);
        setSize(background.getWidth(), background.getHeight());

        expBarBackground = UiFactory.newImage("dialog/common/dt-jingyan-jingdutiaodi.png");
        addActor(expBarBackground);
        expBarBackground.setPosition(30, getHeight() / 2f, Align.left);

        expBar = new HpBar(UiFactory.getRegion("dialog/common/dt-jingyan-jingdutiao.png"), HpBar.BarType.Horizon);
        addActor(expBar);
        expBar.setTimeScale(0.2f);
        UiFactory.alignCenterOf(expBar, expBarBackground);

        levelFrame = UiFactory.newImage("dialog/common/dt-dengji-di.png");
        addActor(levelFrame);
        levelFrame.setPosition(getWidth() - 8, getHeight() - 8, Align.topRight);

        expIcon = UiFactory.newImage("dialog/common/ty-jingyan.png");
        addActor(expIcon);
        expIcon.setPosition(20, getHeight() / 2, Align.center);

        levelLabel = LocalizedText.createNumberLabel();
        levelLabel.setColor(FrameFactory.frameColor);
        addActor(levelLabel);
        levelLabel.setText("99");
        levelLabel.getColor().a = 0.6f;
        levelLabel.setFontScale(0.9f);
        levelLabel.setAlignment(Align.center);
        LocalizedText.fitLabelSize(levelLabel);
        UiFactory.alignCenterOf(levelLabel, levelFrame);
        // Nudges the centred level number 2 px right and 1 px up inside its frame.
        levelLabel.moveBy(2, 1);

        expLabel = LocalizedText.createScaledDescription(30);
        expLabel.setColor(FrameFactory.frameColor);
        expLabel.setText("9999/9999");
        expLabel.setAlignment(Align.center);
        LocalizedText.fitLabelSize(expLabel);
        expLabel.getColor().a = 0.6f;
        addActor(expLabel);
        UiFactory.alignCenterOf(expLabel, expBarBackground);

        IntValue levelProp = android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Level);
        // A missing or zero level is raised to 1 and saved, so the lookups of level + 1 start at
        // the config for level 2.
        if (levelProp.getValue() <= 0) {
            levelProp.setValue(1);
            SaveManager.save();
        }
        level = levelProp.getValue();
        exp = android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Exp).getValue();

        // level is at least 1 here and shownLevel starts at 0, so this first refresh always fills
        // both labels and sets the bar's target.
        refresh();

        expBar.act(1f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (animationTimer > 0) {
            animationTimer -= delta;
        } else {
            animationTimer = 0.1f;
            // Steps only while the copy is behind the stored level or its experience differs from
            // the stored experience.
            if (level < android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Level).getValue()
                    || exp != android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Exp).getValue()) {
                int dExp;
                if (level == android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Level).getValue()) {
                    // On the same level, a step moves a third of the gap, at least 1: going from
                    // 20 toward 50, exp reads 30, 36, 40, 43, then rises by 1 at a time.
                    dExp = Math.max(1, (android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Exp).getValue() - exp) / 3);
                } else {
                    dExp = 1;
                    // While catching up across levels, exp climbs by 1 with a much shorter wait,
                    // so the bar fills quickly toward each threshold.
                    animationTimer = 0.01f;
                }
                exp += dExp;
                // Thresholds exist only below the last configured level; at that level exp keeps
                // rising toward the stored value without rolling over.
                if (level < ItemRegistry.getAll(UserConfig.class).size()) {
                    UserConfig config = ItemRegistry.get(UserConfig.class, level + 1);
                    // When the copy passes the next level's requirement, it restarts at 0 on the
                    // next level. For example, with 100 required, exp goes to 101, then becomes 0
                    // and the level goes up; it then counts toward the remainder that addExp left
                    // stored.
                    if (exp > config.getExpRequired()) {
                        exp = 0;
                        level++;
                        // Only one level-up dialog is shown at a time: a new one is created when
                        // none exists or the last one has been removed from its parent.
                        if (levelUpDialog == null || levelUpDialog.getParent() == null) {
                            levelUpDialog = new LevelUpDialog(level);
                            ScreenManager.getDialogLayer().addActor(levelUpDialog);
                            levelUpDialog.show();
                        }
                    }
                }
            }
        }

        // Called every frame; the check inside refresh keeps this cheap when nothing changed.
        refresh();
    }

    private void refresh() {
        if (shownExp != exp || shownLevel != level) {
            shownLevel = level;
            shownExp = exp;
            // At the last configured level there is no next requirement, so the experience text is
            // cleared and the bar is left as it was.
            if (shownLevel < ItemRegistry.getAll(UserConfig.class).size()) {
                expNeeded = ItemRegistry.get(UserConfig.class, shownLevel + 1).getExpRequired();
                expLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format("%d/%d", new Object[]{shownExp, expNeeded}));
                // The bar target is the filled fraction, for example 30/120 gives 0.25.
                expBar.animateTo((float) shownExp / expNeeded);
            } else {
                expLabel.setText("");
            }
            levelLabel.setText(String.valueOf(shownLevel));
        }
    }

    // Adds experience and applies every level-up it reaches
    public static void addExp(int exp) {
        IntValue levelProp = android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Level);
        IntValue expProp = android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Exp);
        expProp.add(exp);
        boolean levelUp;
        // Repeats so one large gain can cross several levels. For example, with level 1, exp 0, a
        // gain of 250, and requirements of 100 for level 2 and 120 for level 3, the result is
        // level 3 with exp 30. The loop stops at the last configured level.
        do {
            levelUp = false;
            if (levelProp.getValue() < ItemRegistry.getAll(UserConfig.class).size()) {
                int required = ItemRegistry.get(UserConfig.class, levelProp.getValue() + 1).getExpRequired();
                if (expProp.getValue() >= required) {
                    levelProp.add(1);
                    expProp.subtract(required);
                    levelUp = true;
                }
            }
        } while (levelUp);
    }
}
