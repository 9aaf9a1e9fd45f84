/*
 * A custom-drawn vertical slider. Progress is a float that setProgress clamps to 0..mMax. yOf maps
 * a progress value to a y on a track inset by the thumb radius; onDraw uses that mapping for both
 * track segments and the thumb, and updateFromY inverts it for touches. Down and move events set
 * the progress and report it; up and cancel report the last value without moving it.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滑动条: 底部为 0, 顶部为 max. 轨道下段 (已选) 用 selectedColor, 上段用 unselectedColor,
 * 圆形滑块在当前进度处. 拖动时回调 OnSlideChangeListener, 抬手时回调 onSlideStopTouch.
 * android:max (默认 100) 与 android:progress 可在布局里设置.
 */
public class VerticalSeekBar extends View {

    /** android:max, android:progress (ids ascending, as obtainStyledAttributes needs) */
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.progress};

    /**
     * One paint serves both segments and the thumb; its colour and stroke width are set again on
     * each draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMax = 100;
    private float mProgress;
    private int mUnselectedColor = Color.WHITE;
    private int mSelectedColor = Color.WHITE;
    /**
     * Fixed at 2 dp for the track and 8 dp for the thumb radius, converted to pixels in the
     * constructor.
     */
    private float mTrackWidth;
    private float mThumbRadius;
    private OnSlideChangeListener mListener;

    public interface OnSlideChangeListener {
        /**
         * Called on every down and move, after the progress has been updated.
         */
        void OnSlideChangeListener(View view, float value);

        void onSlideStopTouch(View view, float value);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTrackWidth = 2 * density;
        mThumbRadius = 8 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            // Indices 0 and 1 follow the order of ATTRS.
            mMax = a.getInt(0, mMax);
            mProgress = a.getInt(1, 0);
            a.recycle();
        }
    }

    public void setVertical_color(int unselectedColor, int selectedColor) {
        mUnselectedColor = unselectedColor;
        mSelectedColor = selectedColor;
        invalidate();
    }

    public void setProgress(float progress) {
        // With max 100, a request of 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the thumb diameter plus horizontal padding: at density 2 that is 32 px plus
        // padding. The height comes from the parent.
        int width = (int) (mThumbRadius * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** The y of a progress value: the track runs from mThumbRadius below the top to as far above the bottom. */
    private float yOf(float progress) {
        float top = getPaddingTop() + mThumbRadius;
        float bottom = getHeight() - getPaddingBottom() - mThumbRadius;
        // Example: height 200, no padding, thumb radius 16 gives a track from y 16 to y 184.
        // Progress 25 of 100 gives 184 - 168 × 0.25 = 142.
        return bottom - (bottom - top) * progress / mMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float top = yOf(mMax);
        float bottom = yOf(0);
        float thumbY = yOf(mProgress);
        mPaint.setStrokeWidth(mTrackWidth);
        mPaint.setColor(mUnselectedColor);
        // The unselected colour runs from the top down to the thumb and the selected colour from
        // the thumb to the bottom. The thumb keeps the selected colour that is still set on the
        // paint.
        canvas.drawLine(cx, top, cx, thumbY, mPaint);
        mPaint.setColor(mSelectedColor);
        canvas.drawLine(cx, thumbY, cx, bottom, mPaint);
        canvas.drawCircle(cx, thumbY, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume the event.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                updateFromY(event.getY());
                if (mListener != null) {
                    mListener.OnSlideChangeListener(this, mProgress);
                }
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onSlideStopTouch(this, mProgress);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateFromY(float y) {
        float top = yOf(mMax);
        float bottom = yOf(0);
        // If padding and two thumb radii use up the height, the span is zero or negative and
        // touches are ignored rather than dividing by it.
        if (bottom <= top) {
            return;
        }
        // This inverts yOf: with a track from 16 to 184, a touch at y 100 gives 84 / 168 × 100 =
        // 50. Touches above the top give more than max, which setProgress clamps.
        setProgress((bottom - y) / (bottom - top) * mMax);
    }
}
