package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;

/**
 * Fixed settings of the live makeup filter.
 */
public final class LiveCameraSettings {

    /**
     * Extra anchor points of the face model; none, so the filter uses its own.
     */
    public static final PointF[] anchorPoints = new PointF[0];

    private LiveCameraSettings() {
    }
}
