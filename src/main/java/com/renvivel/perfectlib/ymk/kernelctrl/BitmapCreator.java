/*
 * Copies a ViewEngineHost buffer into a new ARGB_8888 bitmap of the same size, returning null if
 * any step throws.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.graphics.Bitmap;

import com.renvivel.common.utility.BitmapUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;

public class BitmapCreator {
    public static Bitmap createBitmap(ViewEngineHost beautyBuffer, boolean forRefresh) {
        final Bitmap newBitmap;
        try {
            final int newBitmapWidth = (int) beautyBuffer.getWidth();
            final int newBitmapHeight = (int) beautyBuffer.getHeight();
            newBitmap = BitmapUtils.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
            beautyBuffer.copyToBitmap(newBitmap);
        } catch (Exception ex) {
            return null;
        } finally {
            // Runs whether or not the copy succeeded, so with forRefresh the buffer is released
            // even when null is returned.
            if (forRefresh) {
                beautyBuffer.release();
            }
        }
        return newBitmap;
    }
}
