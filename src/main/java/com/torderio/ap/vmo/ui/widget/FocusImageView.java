/*
 * An image view that shows focus feedback at a touch point, then hides itself after a delay.
 * showAt centres the view on the point by setting its FrameLayout margins, makes it visible, plays
 * the show animation and schedules a hide after 3500 ms. All methods share one Handler. Each call
 * first removes every pending callback, so only the most recently scheduled hide runs.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.torderio.ap.vmo.AppResources;
import com.torderio.vmo.cn.R;

public class FocusImageView extends AppCompatImageView {

    private Handler handler;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already
     * available here.
     */
    private Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.focusview_show);

    public FocusImageView(Context context) {
        super(context);
        // Only this constructor starts hidden; the XML constructor keeps whatever visibility the
        // layout gives.
        setVisibility(GONE);
        handler = new Handler();
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.FocusImageView);
        ta.recycle();
    }

    public void showAt(Point p) {
        // The parent must be a FrameLayout, otherwise this cast throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // This uses the measured size, so the view should have been laid out first. For example, p
        // = (300, 400) with an 80×80 view gives topMargin 360 and leftMargin 260. With an
        // unmeasured size of 0, the view's corner sits at the point instead.
        layoutParams.topMargin = p.y - (getMeasuredHeight() / 2);
        layoutParams.leftMargin = p.x - (getMeasuredWidth() / 2);
        setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
        startAnimation(showAnimation);
        // Cancels any earlier hide so that a new focus tap restarts the full timeout.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 3500);
    }

    /**
     * Cuts short any pending timeout and hides the view after 1000 ms.
     */
    public void scheduleHide() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 1000);
    }

    public void scheduleHideShort() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 1000);
    }

}
