/*
 * Shows a bitmap through one Matrix. On first layout the matrix fits the image so it just covers a
 * centered square clip area; pinch gestures then scale it between that fit and four times it, and
 * one or more fingers drag it. After every scale or drag, keepClipCovered shifts the matrix back
 * so no gap shows inside the square. The matrix only ever holds a uniform scale and a translation,
 * which getScale depends on. clip renders the whole view into a bitmap and cuts the square out of
 * it.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以缩放和拖动的图片, 裁切区域是居中的正方形 (宽度减去两边的横向边距);
 * 图片始终盖满裁切区域, clip 返回这块区域的图.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Zoom limit relative to minScale, the fitted scale.
     */
    private static final float MAX_SCALE_TIMES = 4f;

    private final Matrix scaleMatrix = new Matrix();
    private final ScaleGestureDetector scaleGestureDetector;
    private int horizontalPadding;
    /**
     * Scale at which the image's shorter side just spans the clip square; pinches never go below
     * it.
     */
    private float minScale = 1f;
    /**
     * Cleared by setImageBitmap so the next layout fits the new image; set once fitImage has run.
     */
    private boolean initialized = false;
    private float lastX;
    private float lastY;
    /**
     * Finger count of the previous event; reset to 0 after a lift so the next gesture starts from
     * its own position.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the view draw with the image matrix set below.
        setScaleType(ScaleType.MATRIX);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // requestLayout makes onLayout run fitImage again for the new bitmap.
        initialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImage();
    }

    /** 第一次有尺寸和图片时, 把图片缩放到刚好盖满裁切区域并居中 */
    private void fitImage() {
        Drawable d = getDrawable();
        // Waits until the view has a width and the drawable has a real size; a drawable without an
        // intrinsic size is never fitted.
        if (initialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        initialized = true;
        int side = getClipSide();
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Taking the larger ratio makes the shorter side fill the square. For a 1000 px square and
        // a 2000 x 1500 image, the ratios are 0.5 and 0.667, so the image becomes 1333 x 1000.
        minScale = Math.max(side / dw, side / dh);
        scaleMatrix.reset();
        scaleMatrix.postScale(minScale, minScale);
        // Centers the scaled image in the whole view, which also centers it on the square, since
        // the square sits in the view's middle.
        scaleMatrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        setImageMatrix(scaleMatrix);
    }

    private int getClipSide() {
        // The square's side is the view width minus the padding on both sides, and its height uses
        // the same value.
        return getWidth() - horizontalPadding * 2;
    }

    private float getScale() {
        float[] values = new float[9];
        scaleMatrix.getValues(values);
        // MSCALE_X equals the current zoom because the matrix carries no rotation or skew.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Clamps the new zoom to [minScale, 4 * minScale] and reduces the factor to match: at 3.5
        // x minScale, a factor of 1.5 becomes 4 / 3.5, about 1.14.
        float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_TIMES, scale * factor));
        factor = target / scale;
        // Scaling about the gesture's focus keeps the point between the fingers in place before
        // the coverage shift.
        scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepClipCovered();
        setImageMatrix(scaleMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, and dragging below runs on the same events,
        // so during a pinch the image also follows the fingers' midpoint.
        scaleGestureDetector.onTouchEvent(event);
        // 拖动时用所有手指的中点, 手指数变化时重新开始计算
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // When a finger is added or lifted the midpoint jumps, and restarting from it avoids a
        // sudden drag.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moves by the midpoint's change since the last event.
                scaleMatrix.postTranslate(x - lastX, y - lastY);
                keepClipCovered();
                setImageMatrix(scaleMatrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        // Always true, so the view keeps receiving the whole gesture.
        return true;
    }

    /** 移动图片使它不露出裁切区域 */
    private void keepClipCovered() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // mapRect gives where the image currently sits in view coordinates.
        scaleMatrix.mapRect(rect);
        int side = getClipSide();
        float clipLeft = horizontalPadding;
        float clipTop = (getHeight() - side) / 2f;
        float clipRight = clipLeft + side;
        float clipBottom = clipTop + side;
        float dx = 0;
        float dy = 0;
        // The zoom is never below minScale, so the image is at least as wide and tall as the
        // square. At most one edge per axis can show a gap, and a single shift closes it: a left
        // edge at 60 with the clip's left at 40 gives dx = -20.
        if (rect.left > clipLeft) {
            dx = clipLeft - rect.left;
        } else if (rect.right < clipRight) {
            dx = clipRight - rect.right;
        }
        if (rect.top > clipTop) {
            dy = clipTop - rect.top;
        } else if (rect.bottom < clipBottom) {
            dy = clipBottom - rect.bottom;
        }
        scaleMatrix.postTranslate(dx, dy);
    }

    /** 裁切区域里的图 */
    public Bitmap clip() {
        // Draws the view with its current matrix, then cuts the square from the same place
        // keepClipCovered guards.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        int side = getClipSide();
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - side) / 2, side, side);
    }
}
