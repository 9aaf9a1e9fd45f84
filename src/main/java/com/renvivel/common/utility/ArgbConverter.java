package com.renvivel.common.utility;

import android.graphics.Bitmap;

public final class ArgbConverter {

    private ArgbConverter() {
    }

    /**
     * A copy of the bitmap in RGB_565, the one format android.media.FaceDetector reads. The source
     * is left as it is.
     */
    public static Bitmap convert(Bitmap bitmap, boolean mutable) {
        final Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, mutable);
        if (copy == null) {
            throw new BitmapUtils.BitmapCreationException("Bitmap.copy() returns null: " + BitmapUtils.describe(bitmap));
        }
        return copy;
    }
}
