/*
 * An actor that owns one Quadrangle region, created with it and returned by a final getter.
 */
package com.fenvirix.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvirix.g.cm.data.Quadrangle;

/**
 * 带四边形区域的控件
 */
public class QuadActor extends Actor {
    /**
     * 区域
     */
    private Quadrangle quad = new Quadrangle();

    public final Quadrangle getQuad() {
        return quad;
    }
}
