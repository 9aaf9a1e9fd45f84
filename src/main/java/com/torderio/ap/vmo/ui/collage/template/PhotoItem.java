package com.torderio.ap.vmo.ui.collage.template;

import android.graphics.RectF;

/**
 * One photo cell of a collage template: where it sits, as fractions (0 to 1) of the collage's
 * width and height, and the photo put in it.
 */
public class PhotoItem {

    public RectF bound = new RectF();
    public String imagePath;

    public PhotoItem(float left, float top, float right, float bottom) {
        bound.set(left, top, right, bottom);
    }
}
