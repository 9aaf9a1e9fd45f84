/*
 * A RelativeLayout that claims every touch gesture for itself, so none of its children ever
 * receive touches; dispatchTouchEvent only defers to the parent class.
 */
package com.torderio.prefact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DialogMakeUp extends RelativeLayout {
    public DialogMakeUp(Context context) {
        super(context);
    }

    public DialogMakeUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogMakeUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DialogMakeUp(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from ACTION_DOWN on means children never see a gesture; this layout's own
        // onTouchEvent handles it instead.
        return true;
    }
}
