/*
 * Four-corner region whose setters store each corner twice: in separate x and y arrays, and in a
 * flat vertex array that contains tests with Intersector. Unset corners stay at (0, 0).
 */
package com.fenvirix.g.cm.data;

import com.badlogic.gdx.math.Intersector;

/**
 * 四边形区域，顶点顺序 A(左下) B(右下) C(右上) D(左上)
 */
public class Quadrangle {
    private final float[] xPoints = new float[4];
    private final float[] yPoints = new float[4];
    private final float[] vertices = new float[8];

    public void setPointA(float x, float y) {
        set(0, x, y);
    }

    public void setPointB(float x, float y) {
        set(1, x, y);
    }

    public void setPointC(float x, float y) {
        set(2, x, y);
    }

    public void setPointD(float x, float y) {
        set(3, x, y);
    }

    public void setBottomLeft(float x, float y) {
        set(0, x, y);
    }

    public void setBottomRight(float x, float y) {
        set(1, x, y);
    }

    public void setTopRight(float x, float y) {
        set(2, x, y);
    }

    public void setTopLeft(float x, float y) {
        set(3, x, y);
    }

    /**
     * Corner i goes to vertices[2i] and [2i+1]; for example, set(2, 5, 7) writes 5 at index 4 and
     * 7 at index 5.
     */
    private void set(int index, float x, float y) {
        xPoints[index] = x;
        yPoints[index] = y;
        vertices[index * 2] = x;
        vertices[index * 2 + 1] = y;
    }

    public boolean contains(float x, float y) {
        return Intersector.isPointInPolygon(vertices, 0, vertices.length, x, y);
    }

    /**
     * Returns the internal array; writing into it does not change the vertices that contains uses.
     */
    public float[] getXPoints() {
        return xPoints;
    }

    public float[] getYPoints() {
        return yPoints;
    }
}
