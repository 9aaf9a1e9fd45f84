/*
 * A FrameLayout that turns a tap into a camera focus request while focus is enabled: it consumes
 * every touch and, when the finger lifts, hands the lift point in this view's own coordinates to
 * the attached CameraInstances as onCameraFocus(point, false). When focus is disabled, touches go
 * to FrameLayout's default handling. setCameraInstances must be called first; until then a lift
 * does nothing.
 */
package com.torderio.prefact.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.torderio.prefact.CameraInstances;

public class CameraContainer extends FrameLayout{

    /**
     * Starts true, so a new container handles focus taps before enableFocus is ever called.
     */
    private boolean focus = true;

    private CameraInstances mCameraInstances;

    public CameraContainer(Context context) {
        super(context);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCameraInstances(CameraInstances instances) {
        mCameraInstances = instances;
    }

    public void enableFocus() {
        focus = true;
    }

    public void disableFocus() {
        focus = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With focus off, FrameLayout's default handling decides whether this view keeps the
        // gesture.
        if(!focus){
            return super.onTouchEvent(event);
        }

        // Masking strips the pointer-index bits, so second-finger actions such as pointer down
        // fall through to default and are ignored.
        int action = event.getAction() & MotionEvent.ACTION_MASK;//获取Action

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                Log.d("onTouchEvent", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:

                Log.d("onTouchEvent", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.d("onTouchEvent", "ACTION_UP");
                // 手指离开屏幕，在该点对焦
                Point point = new Point((int) event.getX(), (int) event.getY());
                if (mCameraInstances != null) {
                    mCameraInstances.onCameraFocus(point,false);
                }
                break;

            default:
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the later MOVE and UP
        // events coming to this view.
        return true;
    }
}
