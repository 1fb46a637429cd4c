/*
 * Builds a motorbike from a ground shadow, two spinning wheels and a body that bobs, all moved by
 * endless actions set up in the constructor. The group takes the shadow's size, and
 * setTransform(false) draws children without the group transform.
 */
package com.fenvirix.vehicle;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import per.sunmes.lesrb.render.UiFactory;

public final class Motorbike extends Group {
    private Image shadow = UiFactory.newImage("dialog/map/cars/motuoche-touying.png");

    private Image[] wheels;
    private Image bike;

    public Motorbike() {
        this.addActor(this.shadow);
        // Moves the shadow down by half its height, so it straddles the group's bottom edge.
        this.shadow.setY(-this.shadow.getHeight() / 2);
        this.setSize(this.shadow.getWidth(), this.shadow.getHeight());

        this.wheels = new Image[2];
        // Centres the wheel pair, which spans 130 + 53 px. A 283 px shadow puts the wheels at x 50
        // and 180.
        float x = (getWidth() - 130 - 53) / 2;
        for (int i = 0; i < this.wheels.length; i++) {
            Image wheel = UiFactory.newImage("dialog/map/cars/xiaoqiche3-luntai.png");
            wheel.setSize(53, 53);
            this.wheels[i] = wheel;
            this.addActor(wheel);
            wheel.setPosition(i * 130 + x, 0);

            wheel.setOrigin(Align.center);
            wheel.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 0.5f)));
        }

        this.bike = UiFactory.newImage("dialog/map/cars/motuoche.png");
        this.addActor(this.bike);
        this.bike.setPosition(getWidth() / 2, 25, Align.bottom);
        // Bobs 5 px up and back every 0.2 s, forever.
        this.bike.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(//
            Actions.moveBy(0, 5, 0.1f), Actions.moveBy(0, -5, 0.1f))));

        this.setTransform(false);
    }

}
