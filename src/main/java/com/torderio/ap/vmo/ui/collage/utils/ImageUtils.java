package com.torderio.ap.vmo.ui.collage.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * JPEG compression to a size limit, used for the images and thumbnails handed to WeChat.
 */
public class ImageUtils {

    /**
     * Scales the bitmap down to fit width x height (never up) and lowers the JPEG quality until
     * it takes at most maxKb kilobytes (or the quality reaches 10). Returns the decoded result.
     */
    public static Bitmap compressImage(Bitmap bitmap, int width, int height, int maxKb) {
        Bitmap scaled = scaleToFit(bitmap, width, height);
        byte[] bytes = compressToSize(scaled, maxKb);
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bitmap as JPEG bytes of at most maxKb kilobytes where the quality allows (see above).
     */
    public static byte[] compressImage(Bitmap bitmap, int maxKb) {
        return compressToSize(bitmap, maxKb);
    }

    /**
     * The bitmap as full-quality JPEG bytes; the bitmap is recycled afterwards when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    private static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    private static byte[] compressToSize(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
