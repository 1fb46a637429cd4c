/*
 * Shows a seven-day reward calendar and pays out the current day's reward. The constructor reads
 * the saved reward day once and builds seven cells in rows of four: cells before that day are
 * marked claimed, the cell at that day gets an active button, and later cells get inert ones.
 * Tapping the active button runs claimListener, which pays through grantDayReward only when the
 * saved claim time is not today, then advances and saves the day. onShow and dismiss slide the
 * content while fading the backdrop, and finishClose ends the base dismissal after the slide.
 */
package com.fenvirix.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.fenvirix.common.ui.LocalizedText;
import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.actor.ButtonActor;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.render.TimeUtils;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.dialog.BaseDialog;
import per.sunmes.lesrb.service.SaveManager;

public final class DailyRewardDialog extends BaseDialog {
    /**
     * Holds every actor except the mask, so the show and dismiss animations move the whole panel
     * together; claimListener also adds its claimed marker here.
     */
    Group content;
    private Image panel;
    /**
     * Only its alpha is animated, so it stays in place while content slides.
     */
    private Image backdrop;
    private ButtonActor closeButton;

    /**
     * Pays the reward for a zero-based day index from 0 to 6; any other value matches no case and
     * grants nothing. The amounts must stay in step with the labels the constructor draws for
     * dayId = day + 1: index 3 pays 20 diamonds, and cell 4 shows 20.
     */
    protected static void grantDayReward(int day) {
        switch (day) {
            case 0:
                android.support.graphics.drawable.GameUtils.Helper.addCoins(500);
                break;
            case 1:
                android.support.graphics.drawable.GameUtils.Helper.addCoins(900);
                break;
            case 2:
                android.support.graphics.drawable.GameUtils.Helper.addCoins(1500);
                break;
            case 3:
                android.support.graphics.drawable.GameUtils.Helper.addDiamonds(20);
                break;
            case 4:
                android.support.graphics.drawable.GameUtils.Helper.addCoins(2000);
                break;
            case 5:
                android.support.graphics.drawable.GameUtils.Helper.addCoins(3000);
                break;
            case 6:
                android.support.graphics.drawable.GameUtils.Helper.addCoins(3500);
                android.support.graphics.drawable.GameUtils.Helper.addDiamonds(30);
                break;
        }
    }

    /**
     * Bound only to the claimable cell's button, whose user object is that cell's label; it reads
     * the day again at tap time instead of reusing the constructor's value.
     */
    private Listener<ButtonActor> claimListener = new Listener<ButtonActor>() {
        @Override
        public void onEvent(ButtonActor button) {
            int day = android.support.graphics.drawable.GameUtils.Helper.getDailyRewardDay();
            // When the stored claim time is already today, nothing is paid or saved and only the
            // visual swap below runs.
            if (!TimeUtils.isSameDay(android.support.graphics.drawable.GameUtils.Helper.getDailyRewardTime())) {
                // 今天没领过呢
                grantDayReward(day);
                // Pre-increment wraps the cycle: a stored day of 6 becomes 7, which is not below
                // 7, so 0 is saved; a day of 2 saves 3. The time stamp then marks today as claimed
                // before the save persists both.
                android.support.graphics.drawable.GameUtils.Helper.setDailyRewardDay(++day >= 7 ? 0 : day);
                android.support.graphics.drawable.GameUtils.Helper.setDailyRewardTime(System.currentTimeMillis());
                SaveManager.save();
            }
            ((Actor) button.getUserObject()).remove();
            button.remove();
            Image hasClaimedImage = UiFactory.newImage("dialog/common/yilingqu.png");
            content.addActor(hasClaimedImage);
            hasClaimedImage.setPosition(button.getX() + button.getWidth() / 2,
                    button.getY() + 3, Align.bottom);
        }
    };

    public DailyRewardDialog() {
        backdrop = addMask();
        content = UiFactory.newGroup();
        UiFactory.fitToStage(content);
        addActor(content);
        panel = android.support.graphics.drawable.GameUtils.Helper.addDialogBackground(content);
        String title = LocalizedText.translate("DailyReward");
        android.support.graphics.drawable.GameUtils.Helper.addTitle(content, panel, title);
        closeButton = android.support.graphics.drawable.GameUtils.Helper.addCloseButton(content, panel);
        closeButton.clickListener = new Listener<ButtonActor>() {
            @Override
            public void onEvent(ButtonActor caller) {
                DailyRewardDialog.this.close();
            }
        };
        android.support.graphics.drawable.GameUtils.Helper.addInnerFrame(content, panel);
        // Zero-based index of the next reward; below it decides which cells show as claimed,
        // claimable or locked.
        int day = android.support.graphics.drawable.GameUtils.Helper.getDailyRewardDay();
        // First cell's corner, 70 right of and 270 above the panel's lower-left corner; later rows
        // go downward from here.
        float x = panel.getX() + 70, y = panel.getY() + 270;

        // Loaded once to learn the regular cell size and share its drawable with the first six
        // cells; the seventh uses a wider frame but is still placed with these sizes.
        Image itemFrameSizeImage = UiFactory.newImage("dialog/common/wupin-di.png");
        float itemWidth = itemFrameSizeImage.getWidth(), itemHeight = itemFrameSizeImage.getHeight();
        for (int i = 0; i < 7; i++) {
            Image itemFrame;
            if (i < 6) {
                itemFrame = new Image(itemFrameSizeImage.getDrawable());
            } else {
                itemFrame = UiFactory.newImage("dialog/common/wupin-dadi.png");
            }
            content.addActor(itemFrame);
            // Four cells per row, i % 4 picks the column and i / 4 the row, with gaps of 45 across
            // and 25 down. For i = 5 that is column 1, row 1: x + 45 + itemWidth and y - 25 -
            // itemHeight.
            itemFrame.setPosition(x + i % 4 * (45 + itemWidth), y - i / 4 * (25 + itemHeight));

            Label dayLabel = LocalizedText.createScaledTitle(30);
            dayLabel.setText(android.support.graphics.drawable.GameUtils.Helper.format(
                    LocalizedText.translate("Day %d"), new Object[]{i + 1}));
            LocalizedText.fitLabelSize(dayLabel);
            content.addActor(dayLabel);
            dayLabel.setPosition(itemFrame.getX() + itemFrame.getWidth() / 2, itemFrame.getY() + itemFrame.getHeight() - 22, Align.center);

            // Days 1 to 6 use a 100 by 100 group with one centred icon; day 7 uses a 290-wide
            // group for two icons and a plus sign.
            int dayId = i + 1;
            Group item = UiFactory.newGroup();
            if (dayId < 7) {
                item.setSize(100, 100);
            } else {
                item.setSize(290, 100);
            }
            switch (dayId) {
                case 1:
                    Image img = UiFactory.newImage("dialog/common/jinbi1.png");
                    item.addActor(img);
                    UiFactory.centerOrigin(img, item);
                    Label numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("500");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 2, 0, Align.bottom);
                    break;
                case 2:
                    img = UiFactory.newImage("dialog/common/jinbi2.png");
                    item.addActor(img);
                    UiFactory.centerOrigin(img, item);
                    numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("900");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 2, 0, Align.bottom);
                    break;
                case 3:
                    img = UiFactory.newImage("dialog/common/jinbi3.png");
                    item.addActor(img);
                    UiFactory.centerOrigin(img, item);
                    numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("1500");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 2, 0, Align.bottom);
                    break;
                case 4:
                    img = UiFactory.newImage("dialog/common/zuanshi1.png");
                    item.addActor(img);
                    UiFactory.centerOrigin(img, item);
                    numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("20");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 2, 0, Align.bottom);
                    break;
                case 5:
                    img = UiFactory.newImage("dialog/common/jinbi4.png");
                    item.addActor(img);
                    UiFactory.centerOrigin(img, item);
                    numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("2000");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 2, 0, Align.bottom);
                    break;
                case 6:
                    img = UiFactory.newImage("dialog/common/jinbi5.png");
                    item.addActor(img);
                    UiFactory.centerOrigin(img, item);
                    numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("3000");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 2, 0, Align.bottom);
                    break;
                case 7:
                    img = UiFactory.newImage("dialog/common/jinbi6.png");
                    item.addActor(img);
                    // Day 7 splits its width in quarters: first icon and amount at one quarter,
                    // plus sign in the middle, second icon and amount at three quarters.
                    img.setPosition(item.getWidth() / 4, item.getHeight() / 2, Align.center);
                    numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("3500");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 4, 0, Align.bottom);
                    Label plusLabel = LocalizedText.createScaledTitle(28);
                    plusLabel.setText("+");
                    item.addActor(plusLabel);
                    LocalizedText.fitLabelSize(plusLabel);
                    UiFactory.centerOrigin(plusLabel, item);
                    img = UiFactory.newImage("dialog/common/zuanshi2.png");
                    item.addActor(img);
                    img.setPosition(item.getWidth() / 4 * 3, item.getHeight() / 2, Align.center);
                    numberLabel = LocalizedText.createScaledTitle(28);
                    numberLabel.setText("30");
                    item.addActor(numberLabel);
                    LocalizedText.fitLabelSize(numberLabel);
                    numberLabel.setPosition(item.getWidth() / 4 * 3, 0, Align.bottom);
                    break;
            }
            content.addActor(item);
            UiFactory.alignCenterOf(item, itemFrame);

            // With day = 2, cells 0 and 1 get the claimed marker, cell 2 the active button and
            // cells 3 to 6 locked buttons.
            if (i < day) {
                Image hasClaimedImage = UiFactory.newImage("dialog/common/yilingqu.png");
                content.addActor(hasClaimedImage);
                hasClaimedImage.setPosition(itemFrame.getX() + itemFrame.getWidth() / 2,
                        itemFrame.getY() + 5, Align.bottom);
            } else {
                boolean ableClaim = i == day;
                ButtonActor claimButton = new ButtonActor(ableClaim ?
                        "dialog/common/anniu.png" : "dialog/common/weilingqu-anniu.png");
                content.addActor(claimButton);
                claimButton.setPosition(itemFrame.getX() + itemFrame.getWidth() / 2,
                        itemFrame.getY() + 2, Align.bottom);

                Label claimLabel = LocalizedText.createScaledTitle(25);
                claimLabel.setText(LocalizedText.translate("Receive"));
                LocalizedText.fitLabelSize(claimLabel);
                content.addActor(claimLabel);
                UiFactory.alignCenterOf(claimLabel, claimButton);
                claimLabel.moveBy(0, 5);
                // Locked buttons get black text at half alpha and lose all listeners, so taps on
                // them do nothing.
                if (!ableClaim) {
                    claimLabel.setColor(Color.BLACK);
                    claimLabel.getColor().a = .5f;
                    claimButton.clearListeners();
                } else {
                    // Kept on the button so claimListener can remove the label together with it.
                    claimButton.setUserObject(claimLabel);
                    claimButton.clickListener = claimListener;
                }
            }
        }
    }

    /**
     * Clears running actions so a show started during a dismissal does not fight the slide-out.
     * The backdrop fades to 0.4 alpha while content drops from above the dialog's top edge to the
     * origin over 0.3 seconds with an elastic bounce.
     */
    @Override
    protected void onShow() {
        content.clearActions();
        backdrop.clearActions();
        backdrop.addAction(Actions.alpha(.4f, .30f));
        content.setPosition(getWidth() / 2, getHeight(), Align.bottom);
        content.addAction(Actions.moveTo(0, 0, .30f, Interpolation.elastic));
    }

    /**
     * Replaces the immediate base dismissal with a 0.3-second fade and upward slide; the base
     * dismiss runs only from the CallAction at the end of the sequence.
     */
    @Override
    public void dismiss() {
        content.clearActions();
        backdrop.clearActions();
        backdrop.addAction(Actions.alpha(0, .30f));
        content.addAction(Actions.sequence(Actions.moveTo(0, getHeight(), .30f),
                new CallAction() {
                    @Override
                    public void call() {
                        finishClose();
                    }
                }));
    }

    /**
     * Runs the base dismissal directly; dismiss reaches it only after its slide-out ends.
     */
    public void finishClose() {
        super.dismiss();
    }

    @Override
    protected void onHide() {

    }
}
