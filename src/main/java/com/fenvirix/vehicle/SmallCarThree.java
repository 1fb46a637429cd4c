/*
 * Builds a small car from a body image and two wheels, each turning a full circle every 0.2 s
 * forever. The group is 30 px high and as wide as the body. The body is set to y -25, and the
 * wheels are bottom-centred at x 105 and 328. setTransform(false) draws the children without the
 * group transform.
 */
package com.fenvirix.vehicle;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import per.sunmes.lesrb.render.UiFactory;

public final class SmallCarThree extends Group {

    private Image body = UiFactory.newImage("dialog/map/cars/xiaoqiche3.png");

    private Image[] wheels;

    public SmallCarThree() {
        this.addActor(this.body);
        this.setSize(this.body.getWidth(), 30);
        this.body.setY(-25);

        this.wheels = new Image[2];
        for (int i = 0; i < this.wheels.length; i++) {
            Image wheel = UiFactory.newImage("dialog/map/cars/xiaoqiche3-luntai.png");
            this.wheels[i] = wheel;
            this.addActor(wheel);

            wheel.setOrigin(Align.center);
            wheel.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 0.2f)));
        }
        this.wheels[0].setPosition(105, 0, Align.bottom);
        this.wheels[1].setPosition(328, 0, Align.bottom);

        this.setTransform(false);
    }

}
