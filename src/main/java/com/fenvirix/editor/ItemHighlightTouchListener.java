/*
 * Handles the tap on the actor highlighted by ItemHighlightHandler: it starts milk tea brewing and
 * schedules the guide's next step for when the brew is done.
 */
package com.fenvirix.editor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvirix.cm.shop.dialog.MilkTeaStation;
import com.fenvirix.g.cm.drag.DropTarget;

import per.sunmes.lesrb.action.CallAction;

final class ItemHighlightTouchListener extends InputListener {
    private ItemHighlightHandler handler;

    ItemHighlightTouchListener(ItemHighlightHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Index 0 means the step is still waiting. Setting it to 1 makes later taps skip this
        // block, since the listener stays attached to the actor.
        if (handler.guide.getIndex() == 0) {
            handler.guide.getPointer().remove();
            handler.guide.setIndex(1);
            for (DropTarget station : handler.scene.stations) {
                if (station instanceof MilkTeaStation) {
                    MilkTeaStation tea = (MilkTeaStation) station;
                    // The brew time is 3.0 s and the delay is 3.1 s, so the guide advances 0.1 s
                    // after brewing ends. One delayed advance is queued for each MilkTeaStation
                    // found.
                    tea.setBrewTime(3.0f);
                    tea.startBrewing();
                    final ItemHighlightTouchListener self = this;
                    handler.guide.addAction(Actions.sequence(Actions.delay(3.1f),
                            new CallAction() {
                                @Override
                                public void call() {
                                    self.handler.guide.runNextCallback();
                                }
                            }));
                }
            }
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
