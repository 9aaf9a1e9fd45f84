/*
 * An ImageView that draws stickers over its image and lets the selected one be dragged, scaled,
 * rotated or removed by touch. Each sticker carries its own Matrix. onDraw paints all stickers,
 * then the selected one's border and two IconHandle controls at its mapped top-left and
 * bottom-right corners, storing their positions for hit testing. onTouchEvent picks an ActionMode
 * when a pointer goes down and snapshots the matrix. onMove then rebuilds the matrix from that
 * snapshot plus the gesture delta.
 */
package com.teltator.photoselector.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.teltator.photoselector.R;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends ImageView {
    /**
     * Radius in pixels of the circles drawn under both handles, and the base radius for hitting
     * them.
     */
    private float iconRadius = 30f;

    /**
     * DRAG translates, the two ZOOM modes scale and rotate about zoomCenter, DELETE removes the
     * sticker on lift, and NONE makes moves do nothing.
     */
    private enum ActionMode {
        NONE, DRAG, ZOOM_WITH_TWO_FINGER, ZOOM_WITH_ICON, DELETE
    }

    /**
     * Where the first pointer went down; drag deltas and handle hit tests are measured from here.
     */
    private float downX;
    private float downY;
    /**
     * Baseline distance at gesture start; the applied scale is the current distance divided by
     * this, and the applied rotation is the current angle minus oldRotation.
     */
    private float oldDistance = 1f;
    private float oldRotation = 0;
    /**
     * Pivot for scaling and rotation: the two-finger midpoint, or the selected sticker's mapped
     * center for the handle gesture.
     */
    private PointF zoomCenter;
    private ActionMode actionMode = ActionMode.NONE;
    private IconHandle deleteIcon, zoomIcon;
    /**
     * Sticker list
     */
    private List<Sticker> stickers = new ArrayList<>();

    private Paint borderPaint = new Paint();
    private Matrix baseMatrix;
    /**
     * Copy of the selected sticker's matrix taken when a gesture starts; every move applies its
     * whole delta to this copy, so changes do not compound across events.
     */
    private Matrix savedMatrix;
    private Matrix tempMatrix;
    /**
     * The selected sticker, or null; only this sticker gets a border and handles and responds to
     * gestures.
     */
    private Sticker currentSticker;
    private RectF bounds;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(160);
        baseMatrix = new Matrix();
        savedMatrix = new Matrix();
        tempMatrix = new Matrix();
        bounds = new RectF();
        deleteIcon = new IconHandle(ContextCompat.getDrawable(getContext(), R.mipmap.icon_scale));
        zoomIcon = new IconHandle(ContextCompat.getDrawable(getContext(), R.mipmap.icon_draw));
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            bounds.left = left;
            bounds.top = top;
            bounds.right = right;
            bounds.bottom = bottom;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }


        if (currentSticker != null) {
            // border and control icons of the selected sticker
            float[] sc = getStickerPoints(currentSticker);
            // The corners from getMappedCorners are (x1,y1) top-left, (x2,y2) top-right, (x3,y3)
            // bottom-left and (x4,y4) bottom-right, so the four lines below are the top, left,
            // right and bottom edges.
            float x1 = sc[0];
            float y1 = sc[1];
            float x2 = sc[2];
            float y2 = sc[3];
            float x3 = sc[4];
            float y3 = sc[5];
            float x4 = sc[6];
            float y4 = sc[7];

            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x1, y1, x3, y3, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x4, y4, x3, y3, borderPaint);

            // Angle of the bottom edge seen from its right end; for an unrotated sticker x3 - x4
            // is negative and y3 equals y4, so this gives 180 degrees.
            float rotation = getAngle(x3, y3, x4, y4);

            canvas.drawCircle(x1, y1, iconRadius, borderPaint);

            // The next ACTION_DOWN hit-tests against these stored positions. The matrix is rebuilt
            // from reset each frame: it rotates about the icon's own center, then moves that
            // center onto the corner.
            deleteIcon.setPosX(x1);
            deleteIcon.setPosY(y1);
            deleteIcon.getMatrix().reset();
            deleteIcon.getMatrix().postRotate(rotation, deleteIcon.getWidth() / 2, deleteIcon.getHeight() / 2);
            deleteIcon.getMatrix().postTranslate(x1 - deleteIcon.getWidth() / 2, y1 - deleteIcon.getHeight() / 2);
            deleteIcon.draw(canvas);

            canvas.drawCircle(x4, y4, iconRadius, borderPaint);
            zoomIcon.setPosX(x4);
            zoomIcon.setPosY(y4);
            zoomIcon.getMatrix().reset();
            zoomIcon.getMatrix().postTranslate(x4 - zoomIcon.getWidth() / 2, y4 - zoomIcon.getHeight() / 2);
            zoomIcon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {

            case MotionEvent.ACTION_DOWN:
                actionMode = ActionMode.DRAG;

                downX = event.getX();
                downY = event.getY();

                // Handle positions come from the last onDraw; the top-left handle is tested first,
                // so it wins where the two hit areas overlap.
                if (isOnDeleteIcon(iconExtraRadius)) {
                    actionMode = ActionMode.DELETE;
                } else if (isOnZoomIcon(iconExtraRadius)) {
                    actionMode = ActionMode.ZOOM_WITH_ICON;
                    // The baseline is the distance and angle between the sticker's mapped center
                    // and the touch, so this gesture scales and turns the sticker about its
                    // center.
                    zoomCenter = getStickerCenter();
                    oldDistance = getDistance(zoomCenter.x, zoomCenter.y, downX, downY);
                    oldRotation = getAngle(zoomCenter.x, zoomCenter.y, downX, downY);
                } else {
                    // Selects the topmost sticker under the touch, or clears the selection when
                    // there is none.
                    currentSticker = findStickerAtTouch();
                }

                if (currentSticker != null) {
                    // Snapshot for onMove, whose deltas are measured from the touch-down point.
                    savedMatrix.set(currentSticker.getMatrix());
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (actionMode == ActionMode.DELETE) {
                    // Removal happens on lift, not on press; release then drops the sticker's
                    // drawable reference.
                    stickers.remove(currentSticker);
                    if (currentSticker != null) {
                        currentSticker.release();
                        currentSticker = null;
                    }
                    invalidate();
                }
                actionMode = ActionMode.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines come from pointers 0 and 1 whatever the mode; two-finger zoom starts
                // only if pointer 1 lies in the selected sticker's mapped bounds and the first
                // touch missed the top-left handle.
                oldDistance = getFingerSpacing(event);
                oldRotation = getFingerRotation(event);
                zoomCenter = midPoint(event);

                if (currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1))
                        && !isOnDeleteIcon(iconExtraRadius)) {
                    actionMode = ActionMode.ZOOM_WITH_TWO_FINGER;
                    savedMatrix.set(currentSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any pointer but the last ends the gesture; the remaining finger does
                // nothing until a new ACTION_DOWN.
                actionMode = ActionMode.NONE;
                break;

        }

        return true;
    }

    private void onMove(MotionEvent event) {
        switch (actionMode) {
            case DRAG:
                if (currentSticker != null) {
                    // Example: a touch that went down at (100,100) and is now at (130,90)
                    // translates the saved matrix by (30,-10).
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    tempMatrix.set(savedMatrix);
                    tempMatrix.postTranslate(dx, dy);
                    currentSticker.getMatrix().set(tempMatrix);
                }
                break;
            case ZOOM_WITH_TWO_FINGER:
                if (currentSticker != null) {
                    float newDistance = getFingerSpacing(event);
                    float newRotation = getFingerRotation(event);
                    tempMatrix.set(savedMatrix);
                    // Example: fingers 200 px apart at the start and 300 px apart now scale the
                    // saved matrix by 1.5 about zoomCenter, then rotate it by the change in finger
                    // angle.
                    tempMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, zoomCenter.x, zoomCenter.y);
                    tempMatrix.postRotate(newRotation - oldRotation, zoomCenter.x, zoomCenter.y);
                    currentSticker.getMatrix().set(tempMatrix);
                }
                break;
            case ZOOM_WITH_ICON:
                if (currentSticker != null) {
                    // Uses pointer 0; dragging the handle to twice its starting distance from the
                    // center doubles the sticker's size.
                    float newDistance = getDistance(zoomCenter.x, zoomCenter.y, event.getX(), event.getY());
                    float newRotation = getAngle(zoomCenter.x, zoomCenter.y, event.getX(), event.getY());
                    tempMatrix.set(savedMatrix);
                    tempMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, zoomCenter.x, zoomCenter.y);
                    tempMatrix.postRotate(newRotation - oldRotation, zoomCenter.x, zoomCenter.y);
                    currentSticker.getMatrix().set(tempMatrix);
                }
                break;
        }
    }

    /**
     * Padding in pixels added to iconRadius for hit testing only.
     */
    private float iconExtraRadius = 10f;

    private boolean isOnZoomIcon(float extraPadding) {
        float dx = zoomIcon.getPosX() - downX;
        float dy = zoomIcon.getPosY() - downY;
        // Compares squared distances, so no square root is needed; with radius 30 and padding 10,
        // a touch 30 px across and 20 px down gives 1300 <= 1600, which is a hit.
        return dx * dx + dy * dy <= (iconRadius + extraPadding) * (iconRadius + extraPadding);
    }

    private boolean isOnDeleteIcon(float extraPadding) {
        float dx = deleteIcon.getPosX() - downX;
        float dy = deleteIcon.getPosY() - downY;
        return dx * dx + dy * dy <= (iconRadius + extraPadding) * (iconRadius + extraPadding);
    }

    private Sticker findStickerAtTouch() {
        // Stickers are drawn in list order, so searching from the end picks the one painted on
        // top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (isPointInSticker(stickers.get(i), downX, downY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private boolean isPointInSticker(Sticker sticker, float x, float y) {
        // Tests the axis-aligned box around the transformed sticker, so for a rotated sticker,
        // points near its corners but outside it also count.
        return sticker.getMappedBounds().contains(x, y);
    }

    private PointF midPoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    private PointF getStickerCenter() {
        if (currentSticker != null) {
            return currentSticker.getMappedCenter();
        }
        return new PointF();
    }

    private float getFingerRotation(MotionEvent event) {
        // Angle in degrees of the vector from pointer 1 to pointer 0, between -180 and 180;
        // callers use only the difference between two readings.
        double radians = Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1));
        return (float) Math.toDegrees(radians);
    }

    private float getAngle(float xTouch, float yTouch, float tempX, float tempY) {
        double x = xTouch - tempX;
        double y = yTouch - tempY;
        double radians = Math.atan2(y, x);
        return (float) Math.toDegrees(radians);
    }

    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float getDistance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits every sticker whenever the view size changes, which replaces any drag, zoom or
        // rotation already applied.
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                fitSticker(sticker);
            }
        }
    }

    private void fitSticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }

        if (baseMatrix != null) {
            baseMatrix.reset();
        }

        float width = getWidth();
        float height = getHeight();
        float stickerWidth = sticker.getWidth();
        float stickerHeight = sticker.getHeight();
        // offsets are computed in whole pixels
        float offsetX = (getWidth() - sticker.getWidth()) / 2;
        float offsetY = (getHeight() - sticker.getHeight()) / 2;

        baseMatrix.postTranslate(offsetX, offsetY);

        float scaleFactor;
        // Example: a 1080x1920 view and a 200x100 sticker give offsets (440,910) and a factor of
        // 1080/200 = 5.4, halved to 2.7 about the view center, so the sticker ends up 540 px wide
        // and centered.
        if (width < height) {
            scaleFactor = width / stickerWidth;
        } else {
            scaleFactor = height / stickerHeight;
        }
        baseMatrix.postScale(scaleFactor / 2, scaleFactor / 2, getWidth() / 2, getHeight() / 2);

        sticker.getMatrix().reset();
        sticker.getMatrix().set(baseMatrix);

        invalidate();
    }

    public float[] getStickerPoints(Sticker sticker) {
        if (sticker == null) {
            return new float[8];
        }
        return sticker.getMappedCorners();
    }

    /**
     * Places the new sticker the way fitSticker does: centered, with its width made half the
     * view's width in a portrait view, or its height half the view's height otherwise. It then
     * selects the sticker and puts it on top.
     */
    public void addSticker(Drawable drawable) {
        Sticker sticker = new DrawableSticker(drawable);

        float width = getWidth();
        float height = getHeight();

        // offsets are computed in whole pixels
        float offsetX = (getWidth() - sticker.getWidth()) / 2;
        float offsetY = (getHeight() - sticker.getHeight()) / 2;

        sticker.getMatrix().postTranslate(offsetX, offsetY);


        float scaleFactor;
        // Before layout, getWidth() and getHeight() are 0, so the factor here is 0; onSizeChanged
        // later refits every sticker.
        if (width < height) {
            scaleFactor = width / drawable.getIntrinsicWidth();
        } else {
            scaleFactor = height / drawable.getIntrinsicHeight();
        }
        sticker.getMatrix().postScale(scaleFactor / 2, scaleFactor / 2, getWidth() / 2, getHeight() / 2);

        currentSticker = sticker;
        stickers.add(sticker);
        invalidate();
    }

    public void clearStickers() {
        currentSticker = null;
        stickers.clear();
        invalidate();
    }

    /**
     * Hides the border and handles; the stickers stay.
     */
    public void clearSelection() {
        currentSticker = null;
        invalidate();
    }

    /**
     * Returns the list field itself, so changes made by callers show up on the next draw.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public void setIconRadius(float iconRadius) {
        // Redraws because the radius sets the drawn circles; the padding setter below does not
        // redraw, because padding only affects hit tests.
        this.iconRadius = iconRadius;
        invalidate();
    }

    public float getIconExtraRadius() {
        return iconExtraRadius;
    }

    public void setIconExtraRadius(float iconExtraRadius) {
        this.iconExtraRadius = iconExtraRadius;
    }
}
