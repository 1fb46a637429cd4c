/*
 * Declares a drag source that can pick an object up at a point, take it back, and hear about a
 * drop.
 */
package com.fenvirix.g.cm.drag;

import com.fenvirix.g.cm.data.Quadrangle;

public interface DropTarget {
    Quadrangle getQuad();

    Object pickUp(float x, float y);

    void returnActor(Object actor, float x, float y);

    void onDropped();
}
