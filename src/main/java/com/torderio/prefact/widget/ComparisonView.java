package com.torderio.prefact.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvivel.perfectlib.MakeupCam;

/**
 * Before / after split over the camera preview. While comparison mode is on, the camera shows the
 * frame without makeup on one side of a line and with makeup on the other; dragging moves the line.
 * The position given to the camera is the line's share of the view width, 0 to 1.
 */
public class ComparisonView extends View {

    private MakeupCam makeupCam;
    private float position = 0.5f;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ComparisonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4f);
    }

    /**
     * Binds the view to the camera it splits. Until then the mode calls only show or hide the
     * line.
     */
    public void init(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
    }

    public void enterComparisonMode() {
        position = 0.5f;
        if (makeupCam != null) {
            makeupCam.enableComparison(true);
            makeupCam.setComparisonPosition(position);
        }
        setVisibility(VISIBLE);
        invalidate();
    }

    public void leaveComparisonMode() {
        if (makeupCam != null) {
            makeupCam.enableComparison(false);
        }
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
                if (makeupCam != null) {
                    makeupCam.setComparisonPosition(position);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = position * getWidth();
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
    }
}
