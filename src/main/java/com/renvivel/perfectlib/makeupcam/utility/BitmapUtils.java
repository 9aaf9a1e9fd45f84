/*
 * Saves bitmaps through a native encoder and loads them either from app assets or from the file
 * system. Both paths log failures under the BitmapUtils tag and report them by return value rather
 * than by exception.
 */
package com.renvivel.perfectlib.makeupcam.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.jniproxy.NativeBitmapEncoder;
import com.renvivel.perfectlib.jniproxy.NativeConfig;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class BitmapUtils {
    /**
     * These are shared decode options: ARGB_8888 keeps four bytes per pixel with alpha, while
     * ALPHA_OPTIONS decodes to ALPHA_8, one alpha byte per pixel.
     */
    public static final BitmapFactory.Options DEFAULT_OPTIONS = new BitmapFactory.Options();
    public static final BitmapFactory.Options ALPHA_OPTIONS = new BitmapFactory.Options();

    static {
        DEFAULT_OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ALPHA_OPTIONS.inPreferredConfig = Bitmap.Config.ALPHA_8;
    }

    /**
     * Returns true only if encoder.save reports success; any exception is logged and yields false.
     * The encoder is cleared and released in every case, so the caller is never left holding it.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, boolean disposeImmediate, NativeConfig nativeConfig) {
        NativeBitmapEncoder encoder;
        boolean b = false;
        if (nativeConfig == null) {
            encoder = new NativeBitmapEncoder();
        } else {
            encoder = new NativeBitmapEncoder(nativeConfig);
        }
        try {
            encoder.setBitmap(bitmap);
            if (disposeImmediate) {
                NativeBitmapEncoder.configure(encoder);
            }
            b = encoder.save(filePath);
        } catch (Exception e){
            Logger.error("BitmapUtils", "", e);
        } finally {
            encoder.clear();
            encoder.release();
        }
        return b;
    }

    public static Bitmap loadBitmap(Context ctx, String filePath) {
        return loadBitmap(ctx, filePath, DEFAULT_OPTIONS);
    }

    public static Bitmap loadBitmap(Context ctx, String filePath, BitmapFactory.Options opts) {
        if (filePath == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            InputStream is;
            if (filePath.indexOf("assets://") == 0) {
                is = new BufferedInputStream(ctx.getAssets().open(filePath.substring("assets://".length())));
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is, null, opts);
                is.close();
            } else {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, opts);
            }
        } catch (IOException ex){
            Logger.error("BitmapUtils", "", ex);
        }
        return bitmap;
    }
}
