/*
 * Builds a three-reel slot machine that spins on its own in an endless loop, and opens a reward
 * dialog when tapped. Each reel is a ReelGroup shown through a small ScrollPane and paired with an
 * invisible spinner Actor. Timed rotate actions turn the spinner, and a per-frame action copies
 * its rotation into the reel's spin. createSpin starts the reels one after another, spins them
 * fast, and eases each to a stop. The last reel's sequence then pauses and restarts every spinner.
 */
package com.fenvirix.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvirix.dialog2.DrawDialog;

import per.sunmes.lesrb.action.CallAction;
import per.sunmes.lesrb.callback.Listener;
import per.sunmes.lesrb.input.ClickAdapter;
import per.sunmes.lesrb.render.RandomUtil;
import per.sunmes.lesrb.render.UiFactory;
import per.sunmes.lesrb.service.ScreenManager;

public final class SlotMachine extends Group {
    private ReelGroup[] reels = new ReelGroup[3];
    /**
     * One spinner per reel, with the same index; createSpin reads and drives them through this
     * array.
     */
    Actor[] spinners = new Actor[reels.length];

    DrawDialog rewardDialog;

    private static final String[] imagePaths = {
            "dialog/common/11.jpg",
            "dialog/common/22.jpg",
            "dialog/common/33.jpg",
            "dialog/common/44.jpg",
            "dialog/common/55.jpg"
    };

    public SlotMachine() {
        setTransform(false);

        Image background = UiFactory.newImage("dialog/common/laohuji-di.png");
        addActor(background);
        setSize(background.getWidth(), background.getHeight());

        for (int i = 0; i < reels.length; i++) {
            Array<Actor> images = new Array<>();
            for (int j = 0; j < 5; j++) {
                images.add(UiFactory.newImage(imagePaths[j]));
            }
            // The reel is built at the same 15x22 size as the pane that contains it.
            final ReelGroup reel = new ReelGroup(15, 22, images);
            ScrollPane pane = new ScrollPane(reel);
            addActor(pane);
            pane.setSize(15, 22);
            // Reels are placed at x 31, 47 and 63, so they are 16 px apart.
            pane.setPosition((i << 4) + 31, 70);
            final int index = i;
            Actor spinner = new Actor();
            spinners[i] = spinner;
            addActor(spinner);
            // A random starting angle makes each reel begin on a different image.
            spinner.setRotation(RandomUtil.nextFloat(0, 360));
            spinner.addAction(createSpin(index));

            // The reel follows the rotation of its invisible spinner actor
            reel.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    reel.setSpin(spinner.getRotation());
                    // Returning false keeps this action attached for good, so the reel follows its
                    // spinner on every frame.
                    return false;
                }
            });
        }

        Image icon = UiFactory.newImage("dialog/common/laohuji-icon.png");
        addActor(icon);
        icon.setPosition(getWidth() / 2, 20, Align.bottom);

        final SlotMachine machine = this;
        addListener(new ClickAdapter(new Listener(){
            @Override
            public void onEvent(Object sender) {
                if (machine.rewardDialog == null) {
                    // The dialog is created on the first tap and reused after that.
                    machine.rewardDialog = new DrawDialog();
                }
                // Puts the dialog back on the dialog layer whenever it has been removed, such as
                // after an earlier close.
                if (machine.rewardDialog.getParent() != ScreenManager.getDialogLayer()) {
                    ScreenManager.getDialogLayer().addActor(machine.rewardDialog);
                }
                machine.rewardDialog.show();
            }
        }));
    }

    private Action createSpin(final int index) {
        final SlotMachine machine = this;
        // Reel i waits 0.5·i s, spins one eased turn in 1 s, then makes 15 + 5·i fast turns of 0.2
        // s each. Reels 0, 1 and 2 therefore reach the stop step at 4 s, 5.5 s and 7 s.
        SequenceAction action = Actions.sequence(Actions.delay(index * 0.5f),
                Actions.rotateBy(360, 1, Interpolation.sineIn),
                Actions.repeat(15 + index * 5, Actions.rotateBy(360, 0.2f)),
                new CallAction() {
                    @Override
                    public void call() {
                        // The target is 72 + r + (360 − r mod 360) − 15 degrees, which is the next
                        // multiple of 360 above r plus 57. For example, r = 7250 gives 7617. Each
                        // reel eases forward between 57 and 417 degrees over 1 s and stops at an
                        // angle of 57 modulo 360.
                        machine.spinners[index].addAction(Actions.sequence(Actions.rotateTo(
                                360 / imagePaths.length + machine.spinners[index].getRotation()
                                        + (360 - machine.spinners[index].getRotation() % 360) - 15, 1, Interpolation.circleOut)));
                    }
                });
        // The last reel restarts all spins after a pause
        if (index == reels.length - 1) {
            // The restart comes 2 s after the last reel's stop call, which is 1 s after its 1 s
            // ease has ended.
            action.addAction(Actions.delay(2f));
            action.addAction(new CallAction(){
                @Override
                public void call() {
                    for (int i = 0; i < machine.spinners.length; i++) {
                        machine.spinners[i].addAction(machine.createSpin(i));
                    }
                }
            });
        }

        return action;
    }
}
