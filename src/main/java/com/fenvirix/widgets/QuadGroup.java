/*
 * A group that owns one Quadrangle region returned by a final getter; its children draw without
 * the group's transform.
 */
package com.fenvirix.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvirix.g.cm.data.Quadrangle;

/**
 * 带四边形区域的控件
 */
public class QuadGroup extends Group {
    /**
     * 区域
     */
    protected Quadrangle quad = new Quadrangle();

    public QuadGroup() {
        setTransform(false);
    }


    public final Quadrangle getQuad() {
        return quad;
    }
}
