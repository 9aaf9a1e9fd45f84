/*
 * Holds an eyebrow mask byte buffer with its size and mode, the eyebrow reference points and a
 * feather byte array.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;

import com.renvivel.annotation.proguard.KeepClassMembers;

@KeepClassMembers
final class EyebrowMaskBuffer {
    byte[] data;
    int width;
    int height;
    int stride;
    int mode;

    /**
     * Eye brow Anchor Points
     **/
    PointF model_eyebrow_head;
    PointF model_eyebrow_upper1;
    PointF model_eyebrow_upper2;
    PointF model_eyebrow_upper3;
    PointF model_eyebrow_top;

    PointF model_eyebrow_tail;
    PointF model_eyebrow_lower1;
    PointF model_eyebrow_lower2;
    PointF model_eyebrow_lower3;

    byte[] feather_data;

    /**
     * Reallocates only when the size changes, using two bytes per pixel: 100x40 gives stride 200
     * and 8000 bytes. The same size keeps the old array; fields start at 0, so a first 0x0 call
     * leaves data null.
     */
    void AllocByteArray(int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            this.stride = this.width * 2;
            data = new byte[stride * this.height];
        }
    }
}
