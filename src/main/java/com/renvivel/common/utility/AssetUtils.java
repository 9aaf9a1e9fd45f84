package com.renvivel.common.utility;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvivel.common.io.IoUtils;

import java.io.InputStream;

public final class AssetUtils {

    private AssetUtils() {
    }

    /** Decodes an asset, or returns null (and logs) when it is missing or can't be decoded. */
    public static Bitmap loadBitmap(AssetManager assets, String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = assets.open(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Throwable t) {
            Logger.warn("AssetUtils", "loadBitmap failed. path=" + path, t);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
