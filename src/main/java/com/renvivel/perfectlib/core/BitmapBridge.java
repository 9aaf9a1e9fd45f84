/*
 * Moves pixel data between Android Bitmaps and NativeBitmapEncoder objects. wrap attaches a new
 * RGBA encoder to an ARGB_8888 bitmap; the caller then owns that encoder and must free it with
 * release or swapAndRelease. toBitmap copies an encoder's pixels into a new bitmap, swapping
 * channels when the pixel formats differ.
 */
package com.renvivel.perfectlib.core;

import android.graphics.Bitmap;

import com.renvivel.common.utility.BitmapUtils;
import com.renvivel.perfectlib.jniproxy.NativeBitmapEncoder;
import com.renvivel.perfectlib.jniproxy.NativeConfig;

public final class BitmapBridge {

    public static NativeBitmapEncoder wrap(Bitmap bmp) {
        checkArgbConfig(bmp);
        final NativeBitmapEncoder encoder = new NativeBitmapEncoder(NativeConfig.Format32bppRGBA);
        // On a failed attach the encoder is deleted before the exception is thrown, so no native
        // object is left behind.
        final boolean locked = encoder.attach(bmp);
        if (!locked) {
            encoder.delete();
            throw new IllegalStateException("Couldn't attach to bitmap. " + BitmapUtils.describe(bmp));
        }
        return encoder;
    }

    public static NativeBitmapEncoder wrapAndSwap(Bitmap bmp) {
        final NativeBitmapEncoder encoder = wrap(bmp);
        swapChannels(encoder);
        return encoder;
    }

    /**
     * Detach runs while the encoder still exists, since delete comes last and ends its use.
     */
    public static void release(NativeBitmapEncoder encoder) {
        encoder.detach();
        encoder.delete();
    }

    /**
     * Counterpart of wrapAndSwap: swaps the channels once more, then detaches and deletes the
     * encoder.
     */
    public static void swapAndRelease(NativeBitmapEncoder encoder) {
        swapChannels(encoder);
        release(encoder);
    }

    public static Bitmap toBitmap(NativeBitmapEncoder src) {
        checkPixelFormat(src);

        // The new bitmap has the source's width and height, each narrowed to int.
        final Bitmap dst = BitmapUtils.createBitmap((int) src.getWidth(), (int) src.getHeight(), Bitmap.Config.ARGB_8888);

        final NativeBitmapEncoder encoder = wrap(dst);
        try {
            copyPixels(src, encoder);
        } finally {
            release(encoder);
        }

        return dst;
    }

    public static void copyPixels(
            NativeBitmapEncoder src,
            NativeBitmapEncoder dst) {
        // When called from toBitmap, dst is always RGBA, so an RGBA source is copied directly
        // while a BGRA source goes through swapChannelsInto.
        if (src.getPixelFormat() == dst.getPixelFormat()) {
            NativeBitmapEncoder.copy(src, dst, null);
        } else {
            swapChannelsInto(src, dst);
        }
    }

    public static void swapChannels(NativeBitmapEncoder encoder) {
        if (!NativeBitmapEncoder.swapColorChannel(encoder)) {
            throw new IllegalStateException("SwapColorChannel() failed.");
        }
    }

    public static void swapChannelsInto(
            NativeBitmapEncoder src,
            NativeBitmapEncoder dst) {
        if (!NativeBitmapEncoder.swapColorChannelInto(src, dst)) {
            throw new IllegalStateException("SwapColorChannel() failed.");
        }
    }

    private static void checkArgbConfig(Bitmap bmp) {
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException(
                    "The bitmap config is " + bmp.getConfig() + ". But it must be ARGB_8888.");
        }
    }

    private static void checkPixelFormat(NativeBitmapEncoder src) {
        if (src.getBytesPerPixel() != 4L) { // 32 bits
            throw new IllegalArgumentException(
                    "Unsupported bpp " + src.getBytesPerPixel() + ". Expected 4.");
        }

        final NativeConfig format = src.getPixelFormat();
        if (!(format == NativeConfig.Format32bppBGRA
                || format == NativeConfig.Format32bppRGBA)) {
            throw new IllegalArgumentException(
                    "Unsupported PixelFormat " + format + ". "
                            + "Only RGBA and BGRA 32-bit are supported..");
        }
    }
}
