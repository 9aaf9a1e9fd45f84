// Stand-in for NativeBitmapEncoder, a SWIG wrapper type of the makeup engine's native layer (the
// native library is not part of the project): a 32-bit pixel buffer bound to an Android bitmap. It
// holds the data for real: the pixels stay in the attached bitmap, copy and the channel swaps work
// on them, and save writes the bitmap to a file (PNG for a ".png" path, JPEG otherwise).
package com.renvivel.perfectlib.jniproxy;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NativeBitmapEncoder {
    private static final long BYTES_PER_PIXEL = 4L;

    private final NativeConfig pixelFormat;
    private Bitmap bitmap;

    public NativeBitmapEncoder() {
        this(NativeConfig.Format32bppRGBA);
    }

    public NativeBitmapEncoder(NativeConfig pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public boolean attach(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        this.bitmap = bitmap;
        return true;
    }

    public void detach() {
        bitmap = null;
    }

    public void delete() {
        bitmap = null;
    }

    /**
     * The pixels live in the attached bitmap itself, so there is nothing to write back.
     */
    public void flush() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void clear() {
        bitmap = null;
    }

    public void release() {
        bitmap = null;
    }

    public long getWidth() {
        return bitmap == null ? 0L : bitmap.getWidth();
    }

    public long getHeight() {
        return bitmap == null ? 0L : bitmap.getHeight();
    }

    public long getBytesPerPixel() {
        return BYTES_PER_PIXEL;
    }

    public NativeConfig getPixelFormat() {
        return pixelFormat;
    }

    public boolean save(String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        final Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Nothing to set up for encoding; the bitmap is encoded as it is.
     */
    public static void configure(NativeBitmapEncoder encoder) {
    }

    /**
     * Copies the pixels of region (the whole image when null) from src to the same place in dst.
     */
    public static boolean copy(NativeBitmapEncoder src, NativeBitmapEncoder dst, Rect region) {
        final Rect area = commonArea(src, dst, region);
        if (area == null) {
            return false;
        }
        final int[] pixels = new int[area.width() * area.height()];
        src.bitmap.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        dst.bitmap.setPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        return true;
    }

    /**
     * Swaps the red and blue channels of every pixel in place.
     */
    public static boolean swapColorChannel(NativeBitmapEncoder encoder) {
        return swapColorChannelInto(encoder, encoder);
    }

    /**
     * Writes src to dst with the red and blue channels of every pixel swapped.
     */
    public static boolean swapColorChannelInto(NativeBitmapEncoder src, NativeBitmapEncoder dst) {
        final Rect area = commonArea(src, dst, null);
        if (area == null) {
            return false;
        }
        final int[] pixels = new int[area.width() * area.height()];
        src.bitmap.getPixels(pixels, 0, area.width(), 0, 0, area.width(), area.height());
        for (int i = 0; i < pixels.length; i++) {
            final int p = pixels[i];
            pixels[i] = (p & 0xFF00FF00) | ((p >>> 16) & 0xFF) | ((p & 0xFF) << 16);
        }
        dst.bitmap.setPixels(pixels, 0, area.width(), 0, 0, area.width(), area.height());
        return true;
    }

    /**
     * The area to work on: region, or the whole source image when null. Null when either side has
     * no bitmap, dst cannot be written, or the area does not fit in both images.
     */
    private static Rect commonArea(NativeBitmapEncoder src, NativeBitmapEncoder dst, Rect region) {
        if (src == null || dst == null || src.bitmap == null || dst.bitmap == null
                || !dst.bitmap.isMutable()) {
            return null;
        }
        final Rect area = region != null ? region
                : new Rect(0, 0, src.bitmap.getWidth(), src.bitmap.getHeight());
        if (area.isEmpty() || area.left < 0 || area.top < 0
                || area.right > Math.min(src.bitmap.getWidth(), dst.bitmap.getWidth())
                || area.bottom > Math.min(src.bitmap.getHeight(), dst.bitmap.getHeight())) {
            return null;
        }
        return area;
    }
}
