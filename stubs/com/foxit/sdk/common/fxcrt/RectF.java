// Stand-in for Foxit PDF SDK's rectangle in PDF page space (not served here): left, bottom, right,
// top in points, y growing upwards.
package com.foxit.sdk.common.fxcrt;

public class RectF {
    private final float left;
    private final float bottom;
    private final float right;
    private final float top;

    public RectF() {
        this(0, 0, 0, 0);
    }

    public RectF(float left, float bottom, float right, float top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public float getBottom() {
        return bottom;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }
}
