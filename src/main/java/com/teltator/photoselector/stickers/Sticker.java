/*
 * Base for stickers drawn by StickerView: subclasses supply size and drawing and must assign
 * matrix, which the base uses to map the rectangle (0,0)-(width,height) to on-screen corners,
 * bounds and center.
 */
package com.teltator.photoselector.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Sticker abstract class
 */
public abstract class Sticker {
    protected Matrix matrix;

    public void release() {
    }

    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Returns x,y pairs ordered top-left, top-right, bottom-left, bottom-right; StickerView's
     * border drawing depends on that order.
     */
    public float[] getCornerPoints() {
        return new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
    }

    public float[] getMappedCorners() {
        float[] pts = new float[8];
        matrix.mapPoints(pts, getCornerPoints());
        return pts;
    }

    public float[] mapPoints(float[] dst) {
        float[] result = new float[dst.length];
        matrix.mapPoints(result, dst);
        return result;
    }

    public RectF getBounds() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * mapRect yields the axis-aligned box around the transformed rectangle, so for a rotated
     * sticker the box is larger than the sticker.
     */
    public RectF getMappedBounds() {
        RectF dst = new RectF();
        matrix.mapRect(dst, getBounds());
        return dst;
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    public PointF getMappedCenter() {
        PointF pointF = getCenter();
        float[] po = {pointF.x, pointF.y};
        po = mapPoints(po);
        return new PointF(po[0], po[1]);
    }

}
