/*
 * Declares what a drag receiver must provide: its area, whether it takes an object, hover and exit
 * notices, and whether a drop succeeds.
 */
package com.fenvirix.g.cm.drag;

import com.fenvirix.g.cm.data.Quadrangle;

public interface Container {
    Quadrangle getQuad();

    boolean accepts(Object actor);

    void onDragOver(Object actor, float x, float y);

    void onDragExit(Object actor);

    boolean onDrop(Object actor, float x, float y);
}
