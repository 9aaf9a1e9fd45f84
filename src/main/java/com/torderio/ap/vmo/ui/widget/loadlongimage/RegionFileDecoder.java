/*
 * Glide decoder for a cached File. It opens a BitmapRegionDecoder on the file's path and hands it
 * to RegionImageVideoDecoder.decodeRegion, which clips rect to the image, decodes that part and
 * recycles the decoder. The bitmap's size comes from rect alone, not from the width and height
 * Glide passes.
 */
package com.torderio.ap.vmo.ui.widget.loadlongimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

/**
 * Decodes only the given rect of a long image from Glide's disk cache.
 */
public class RegionFileDecoder implements ResourceDecoder<File, Bitmap> {

    private final Context context;
    private final Rect rect;

    public RegionFileDecoder(Context context, Rect rect) {
        this.context = context;
        this.rect = rect;
    }

    @Override
    public Resource<Bitmap> decode(File source, int width, int height) throws IOException {
        return RegionImageVideoDecoder.decodeRegion(context,
                BitmapRegionDecoder.newInstance(source.getAbsolutePath(), false), rect);
    }

    @Override
    public String getId() {
        // The id includes the rect, so each region gets its own cache entry, for example
        // RegionFileDecoder[0,0][1080,4096].
        return "RegionFileDecoder" + rect.toShortString();
    }
}
