package com.renvivel.perfectlib.ymk.kernelctrl.viewengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.jniproxy.ImageOrientation;
import com.renvivel.perfectlib.jniproxy.NativeBitmapEncoder;
import com.renvivel.perfectlib.jniproxy.NativeConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An image the engine works on: a 32-bit RGBA bitmap wrapped for the engine. It is reference
 * counted; the bitmap is freed when the last holder releases it.
 */
public final class ViewEngineHost {
    private static final String TAG = "ViewEngineHost";

    /**
     * Names the image in logs.
     */
    public String name = "";

    private final AtomicInteger refCount = new AtomicInteger(1);
    private final NativeBitmapEncoder image = new NativeBitmapEncoder(NativeConfig.Format32bppRGBA);
    private Bitmap bitmap;

    /**
     * An empty image; {@link #allocate(long, long, long)} or {@link #rotateFrom} gives it pixels.
     */
    public ViewEngineHost() {
    }

    /**
     * An image with a copy of the bitmap's pixels.
     */
    public ViewEngineHost(Bitmap source) {
        attach(source.copy(Bitmap.Config.ARGB_8888, true));
    }

    private void attach(Bitmap newBitmap) {
        if (bitmap != null) {
            image.detach();
            bitmap.recycle();
        }
        bitmap = newBitmap;
        image.attach(bitmap);
    }

    /**
     * Gives the image new pixels of the given size, all transparent. Pixels are always 4 bytes.
     */
    public void allocate(long width, long height, long bytesPerPixel) {
        attach(Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888));
    }

    /**
     * Fills this image with the source turned by the orientation.
     */
    public void rotateFrom(ViewEngineHost source, ImageOrientation orientation) {
        final Matrix matrix = new Matrix();
        switch (orientation) {
            case ImageRotate90:
                matrix.postRotate(90);
                break;
            case ImageRotate180:
                matrix.postRotate(180);
                break;
            case ImageRotate270:
                matrix.postRotate(270);
                break;
            case ImageFlipHorizontal:
                matrix.postScale(-1, 1);
                break;
            case ImageFlipVertical:
                matrix.postScale(1, -1);
                break;
            case ImageRotate90AndFlipHorizontal:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ImageRotate270AndFlipHorizontal:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                break;
        }
        final Bitmap src = source.bitmap;
        attach(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true)
                .copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * @return the image for the engine.
     */
    public NativeBitmapEncoder getImage() {
        return image;
    }

    /**
     * Same image as {@link #getImage()}.
     */
    public NativeBitmapEncoder getImageBuffer() {
        return image;
    }

    public long getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public long getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    /**
     * Draws the image into the bitmap, scaled to its size.
     */
    public void copyToBitmap(Bitmap target) {
        if (bitmap == null) {
            throw new IllegalStateException("Image " + name + " has no pixels.");
        }
        final Canvas canvas = new Canvas(target);
        final Matrix matrix = new Matrix();
        matrix.setScale((float) target.getWidth() / bitmap.getWidth(), (float) target.getHeight() / bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Frees the pixels now, whoever else holds the image.
     */
    public void destroy() {
        refCount.set(1);
        release();
    }

    public void retain() {
        refCount.incrementAndGet();
    }

    /**
     * Frees the pixels when the last holder releases the image.
     */
    public void release() {
        if (refCount.decrementAndGet() == 0) {
            image.detach();
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            Logger.debug(TAG, "[release] " + name + " freed");
        }
    }
}
