/*
 * Loads a bitmap from a URL string by delegating to the makeupcam BitmapUtils. When no options are
 * given, it uses that class's default decode options. A null URL or an OutOfMemoryError gives a
 * null result rather than a throw.
 */
package com.renvivel.perfectlib.ymk.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvivel.common.utility.Logger;

public class BitmapUtils {

    public static Bitmap loadBitmap(Context context, String url) {
        return loadBitmap(context, url, com.renvivel.perfectlib.makeupcam.utility.BitmapUtils.DEFAULT_OPTIONS);
    }

    public static Bitmap loadBitmap(Context context, String url, BitmapFactory.Options options) {
        if (url == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = com.renvivel.perfectlib.makeupcam.utility.BitmapUtils.loadBitmap(context, url, options);
        } catch (OutOfMemoryError oom) {
            // Only OutOfMemoryError is caught here; any other exception from the delegate reaches
            // the caller.
            Logger.warn("BitmapUtilsWrapper", "", oom);
        }

        return bitmap;
    }
}
