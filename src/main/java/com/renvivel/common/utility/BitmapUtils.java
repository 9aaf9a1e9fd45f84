/*
 * Creates bitmaps through the platform calls and turns a null result into a
 * BitmapCreationException that describes the request. The class also holds shared decode options
 * and a describe helper for logs.
 */
package com.renvivel.common.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.renvivel.common.CommonWorkarounds;

public final class BitmapUtils {
  /**
   * Extends OutOfMemoryError, so code that already catches allocation failure also catches a null
   * from createBitmap.
   */
  public static class BitmapCreationException extends OutOfMemoryError {
    public BitmapCreationException(String msg) {
      super(msg);
    }
  }

  public static final BitmapFactory.Options DEFAULT_OPTIONS = new BitmapFactory.Options();

  static {
    // Runs once at class load. Decoded bitmaps become 32-bit ARGB and mutable, and a
    // native-library load failure is only logged.
    DEFAULT_OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888;
    DEFAULT_OPTIONS.inMutable = true;
    DEFAULT_OPTIONS.inPreferQualityOverSpeed = true;

    if (!CommonWorkarounds.loadNativeLibraries()) {
      Logger.d("Bitmaps", "Could not load native libraries.");
    }
  }

  public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
    Bitmap result = Bitmap.createBitmap(source, x, y, width, height, m, filter);

    // The message reads width x height + x + y, e.g. "100x50+10+20 matrix:... filter:true" for a
    // 100x50 crop at (10, 20).
    return checkBitmap(result, "" + width + "x" + height + "+" + x + "+" + y + " matrix:" + m + " filter:" + filter);
  }

  public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
    final Bitmap result = Bitmap.createBitmap(width, height, config);
    return checkBitmap(result, width + "x" + height + " " + config);
  }

  private static Bitmap checkBitmap(Bitmap bm, String msg) {
    if (bm == null) {
      throw new BitmapCreationException("Bitmap.createBitmap() returns null: " + msg);
    }

    return bm;
  }

  public static String describe(Bitmap bm) {
    if (bm != null) {
      return bm + " [" + bm.getWidth() + "x" + bm.getHeight() + ", config=" + bm.getConfig() + ", hasAlpha=" + bm.hasAlpha() + ", isRecycled=" + bm.isRecycled() + ", isMutable=" + bm.isMutable() + "]";
    }
    return "null";
  }
}
