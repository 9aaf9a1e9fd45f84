package com.renvivel.common.utility;

import android.graphics.Bitmap;

public final class BitmapRecycleUtils {

    private BitmapRecycleUtils() {
    }

    /** Frees the bitmap's pixels; null and already recycled bitmaps are ignored. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
