/*
 * On a miss for an asset path, loads the asset and caches only an alpha-only copy of it.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.renvivel.common.PfCommon;
import com.renvivel.common.cache.BitmapLruCache;
import com.renvivel.common.utility.AssetUtils;
import com.renvivel.common.utility.BitmapRecycleUtils;

final class AssetAlphaCache extends BitmapLruCache<String> {

    AssetAlphaCache(final int size, final String tag) {
        super(size, tag);
    }

    @Override
    protected Bitmap create(final String imageSource) {
        return loadAlphaBitmap(imageSource);
    }

    /**
     * Loads with EyeModel's shared ALPHA_8 decode options, extracts the alpha channel into a new
     * bitmap and recycles the decoded source; returns null when the asset fails to load.
     */
    protected Bitmap loadAlphaBitmap(final String imageSource) {
        final Context context = PfCommon.getContext();
        final AssetManager assetManager = context.getAssets();
        final Bitmap bitmap = AssetUtils.loadBitmap(assetManager, imageSource, EyeModel.decodeOptions);
        final Bitmap alphaBitmap = bitmap != null ? bitmap.extractAlpha() : null;
        BitmapRecycleUtils.recycle(bitmap);
        return alphaBitmap;
    }
}
