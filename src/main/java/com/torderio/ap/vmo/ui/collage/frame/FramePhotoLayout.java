package com.torderio.ap.vmo.ui.collage.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.ui.collage.template.PhotoItem;

import java.util.List;

/**
 * A collage: one image view per template cell, each showing its photo cropped to fill the cell.
 */
public class FramePhotoLayout extends RelativeLayout {

    private final List<PhotoItem> photoItems;

    public FramePhotoLayout(Context context, List<PhotoItem> photoItems) {
        super(context);
        this.photoItems = photoItems;
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Lays the cells out for a collage of viewWidth x viewHeight px, each cell inset by space px
     * scaled by outputScaleRatio. The cells have square corners; corner is not applied.
     */
    public void build(int viewWidth, int viewHeight, float outputScaleRatio, float space, float corner) {
        removeAllViews();
        int gap = (int) (space * outputScaleRatio);
        for (PhotoItem item : photoItems) {
            int left = (int) (item.bound.left * viewWidth) + gap;
            int top = (int) (item.bound.top * viewHeight) + gap;
            int width = (int) (item.bound.width() * viewWidth) - gap * 2;
            int height = (int) (item.bound.height() * viewHeight) - gap * 2;
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setImageBitmap(decode(item.imagePath, width, height));
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            addView(cell, params);
        }
    }

    /**
     * Decodes the photo at no more than about twice the cell's size; null when it cannot be read.
     */
    private static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width * 2 && options.outHeight / (sample * 2) >= height * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
