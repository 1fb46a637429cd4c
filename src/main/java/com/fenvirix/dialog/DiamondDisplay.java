/*
 * Shows the player's diamond count in a framed bar, with a buy button that opens the diamond shop.
 * The constructor builds the background, the icon, a hidden glowing copy of the icon, the button
 * and a label, then binds to the shared diamond IntValue from the helper. On every act frame the
 * shown number is moved toward the stored value. A rise counts up over several frames with a
 * sound, an icon pulse and a flash. A fall is shown immediately, so outside changes appear without
 * any call into this class.
 */
package com.fenvirix.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.common.ui.FrameFactory;
import com.fenvirix.common.ui.LocalizedText;
import com.fenvirix.g.cm.data.type.PropType;
import com.fenvirix.dialog2.DiamondShopDialog;

import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.actor.GlowActor;
import per.sunmes.lesrb.data.IntValue;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.AudioManager;

public final class DiamondDisplay extends Group {
    private Image background;
    private Image icon;
    private ButtonActor buyButton;
    private Label valueLabel;

    /**
     * The value drawn in the label; it lags behind prop during a count-up and matches it when the
     * count ends.
     */
    private int shownValue;
    /**
     * False at construction, so the first rise after creation is silent; later rises play the
     * sound only after a previous count or drop has completed.
     */
    private boolean countFinished;

    private GlowActor flashIcon;

    private IntValue prop;

    public DiamondDisplay() {
        setTransform(false);

        background = UiFactory.newImage("dialog/common/dt-shujudi.png");
        addActor(background);
        setSize(background.getWidth(), background.getHeight());

        icon = UiFactory.newImage("dialog/common/ty-zuanshi.png");
        addActor(icon);
        icon.setOrigin(Align.center);
        // A centred origin makes the scale pulses in act enlarge the icon around its middle; the
        // icon is centred 20 px from the left edge.
        icon.setPosition(20, getHeight() / 2f, Align.center);

        flashIcon = new GlowActor("dialog/common/ty-zuanshi.png");
        addActor(flashIcon);
        UiFactory.alignCenterOf(flashIcon, icon);
        flashIcon.setOrigin(Align.center);
        flashIcon.startGlow(true);
        // The glowing copy is placed exactly over the icon and kept hidden until a count step
        // reveals it.
        flashIcon.setVisible(false);

        buyButton = new ButtonActor("dialog/common/dt-goumai.png");
        addActor(buyButton);
        buyButton.setPosition(getWidth() - 3, getHeight() / 2f, Align.right);

        valueLabel = LocalizedText.createScaledDescription(30);
        valueLabel.setColor(FrameFactory.frameColor);
        // The seven-digit placeholder makes fitLabelSize and the centring below allow for large
        // amounts before the real number is set.
        valueLabel.setText("9999999");
        valueLabel.setAlignment(Align.center);
        // setColor copies frameColor into the label's colour, so this alpha change does not touch
        // the shared frameColor.
        valueLabel.getColor().a = 0.6f;
        LocalizedText.fitLabelSize(valueLabel);
        addActor(valueLabel);
        UiFactory.alignCenterOf(valueLabel, background);

        // Takes the shared diamond value and shows it as is, so creating the display does not
        // trigger a count-up.
        if (prop == null) {
            prop = android.support.graphics.drawable.GameUtils.Helper.getProp(PropType.Diamond);
            shownValue = prop.getValue();
            valueLabel.setText(String.valueOf(shownValue));
        }

        buyButton.clickListener = new Listener() {
            @Override
            public void onEvent(Object sender) {
                DiamondShopDialog.showShop();
            }
        };

        valueLabel.setText(String.valueOf(shownValue));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Counts the shown value toward the stored one; decreases jump at once
        if (shownValue == prop.getValue()) {
        } else {
            boolean animToEnd = shownValue < prop.getValue();
            if (animToEnd) {
                if (countFinished) {
                    countFinished = false;
                    AudioManager.playAssetSound("mfx/sys_13.mp3");
                }
                // Each step adds a tenth of the remaining gap: going from 50 to 550, the label
                // shows 100, 145, 185 and so on. When the gap falls below 20, the step is under 2
                // and the number jumps to the target.
                int delta2 = (prop.getValue() - shownValue) / 10;
                if (delta2 < 2) {
                    shownValue = prop.getValue();
                    countFinished = true;
                } else {
                    shownValue += delta2;
                }
            } else {
                // A decrease is applied at once, with no sound or pulse. It sets countFinished, so
                // the next rise plays the sound again.
                shownValue = prop.getValue();
                countFinished = true;
            }
            valueLabel.setText(String.valueOf(shownValue));

            if (animToEnd) {
                // Clearing restarts the pulse on each counting frame rather than piling up
                // actions. The icon holds at 1.2 scale until 0.3 s after the final step, then
                // returns to 1 in 0.1 s.
                icon.clearActions();
                icon.setScale(1.2f);
                icon.addAction(Actions.sequence(Actions.delay(0.3f), Actions.scaleTo(1, 1, 0.1f)));

                flashIcon.clearActions();
                // Alpha goes back to 1 because the previous flash faded it out.
                flashIcon.getColor().a = 1f;
                flashIcon.setScale(1.2f);
                flashIcon.setVisible(true);
                flashIcon.addAction(Actions.sequence(Actions.delay(0.3f), Actions.scaleTo(1, 1, 0.1f)));
                // Runs in parallel with the scale sequence: after 0.3 s the copy fades over 0.1 s
                // and is hidden.
                flashIcon.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeOut(0.1f), Actions.visible(false)));
            }
        }
    }
}
