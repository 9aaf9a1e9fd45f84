/*
 * Glide decoder for a downloaded image stream. decode opens a BitmapRegionDecoder on the wrapper's
 * stream. The static decodeRegion, shared with RegionFileDecoder, clips the stored rect to the
 * image, decodes only that part into a bitmap tied to Glide's bitmap pool, and recycles the region
 * decoder whether it succeeds or not. A missing stream, or a rect lying wholly outside the image,
 * gives null.
 */
package com.torderio.ap.vmo.ui.widget.loadlongimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes only the given rect of a downloaded long image, so a tall picture is not decoded whole.
 */
public class RegionImageVideoDecoder implements ResourceDecoder<ImageVideoWrapper, Bitmap> {

    private final Context context;
    private final Rect rect;

    public RegionImageVideoDecoder(Context context, Rect rect) {
        this.context = context;
        this.rect = rect;
    }

    @Override
    public Resource<Bitmap> decode(ImageVideoWrapper source, int width, int height) throws IOException {
        InputStream stream = source.getStream();
        // Without a stream no region decoder is opened and the result is null.
        if (stream == null) {
            return null;
        }
        return decodeRegion(context, BitmapRegionDecoder.newInstance(stream, false), rect);
    }

    static Resource<Bitmap> decodeRegion(Context context, BitmapRegionDecoder decoder, Rect rect) {
        try {
            // The rect is cut to the image, so an image shorter than the rect is shown whole.
            Rect region = new Rect(rect);
            // Example: rect 0,0,1080,4096 on a 1080x3000 image becomes 0,0,1080,3000. A rect with
            // no overlap returns null.
            if (!region.intersect(0, 0, decoder.getWidth(), decoder.getHeight())) {
                return null;
            }
            Bitmap bitmap = decoder.decodeRegion(region, new BitmapFactory.Options());
            return BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
        } finally {
            // Runs on every path, including the early null return and a throwing decodeRegion.
            decoder.recycle();
        }
    }

    @Override
    public String getId() {
        // Contains the rect, like RegionFileDecoder's id, so regions are cached apart.
        return "RegionImageVideoDecoder" + rect.toShortString();
    }
}
