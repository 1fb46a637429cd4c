/*
 * Shows a looping vertical strip of actors as a slot reel, driven by an angle. spin, from 0 to
 * 360, is mapped to a distance along the summed height of all actors. Only the actor at that
 * distance and its two neighbours are made visible and positioned around the group's centre. act
 * lays the strip out again each frame, but the work is skipped unless spin changed, so setSpin
 * takes effect on the next act. The images array must hold at least one actor, and the slot height
 * is taken from the first one.
 */
package com.fenvirix.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public final class ReelGroup extends Group {
    private Actor[] slots;
    /**
     * Height of the first actor, used as the step between slots; the layout treats every slot as
     * this tall.
     */
    private float slotHeight;
    private float totalHeight;
    float spin;
    /**
     * The spin value used by the last layout; it starts at -1 so the first layoutSlots call always
     * runs.
     */
    private float lastSpin;

    public ReelGroup(final float width, final float height, final Array<Actor> images) {
        setTransform(false);
        slots = new Actor[images.size];
        slotHeight = images.get(0).getHeight();
        setSize(width, height);
        for (int i = 0; i < images.size; i++) {
            slots[i] = images.get(i);
            totalHeight += slots[i].getHeight();
            addActor(slots[i]);
        }
        lastSpin = -1;
        layoutSlots();
    }

    public void setSpin(float spin) {
        this.spin = spin;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        layoutSlots();
    }

    // Maps the spin angle onto the strip and shows the current slot with its two neighbours
    private void layoutSlots() {
        if (lastSpin == spin) {
        } else {
            lastSpin = spin;
            // Reduces the angle to one turn and stores it back into spin, so 450 lays out like 90.
            spin %= 360;

            float spinRatio = spin / 360;
            float expectedDis = totalHeight * spinRatio;
            // Example: five 22 px slots give a total of 110. A spin of 90 gives a distance of
            // 27.5, so index 1 with an offset of 5.5.
            int index = (int) (expectedDis / slotHeight);
            // Wraps to the first slot if float rounding makes the distance reach the full strip
            // height.
            if (index == slots.length) {
                index = 0;
            }
            int backIndex = index - 1;
            if (backIndex == -1) {
                backIndex = slots.length - 1;
            }
            int frontIndex = index + 1;
            if (frontIndex == slots.length) {
                frontIndex = 0;
            }
            float offset = expectedDis - index * slotHeight;
            for (Actor slot : slots) {
                slot.setVisible(false);
            }

            slots[backIndex].setVisible(true);
            slots[index].setVisible(true);
            slots[frontIndex].setVisible(true);
            // The current slot's bottom sits below the centre by the offset, so a growing spin
            // slides the strip downward. The previous slot hangs below the current one and the
            // next slot stacks above it.
            slots[index].setPosition(getWidth() / 2, getHeight() / 2 - offset, Align.bottom);
            slots[backIndex].setPosition(getWidth() / 2, slots[index].getY(), Align.top);
            slots[frontIndex].setPosition(getWidth() / 2, slots[index].getY() + slots[index].getHeight(), Align.bottom);
        }

    }
}
