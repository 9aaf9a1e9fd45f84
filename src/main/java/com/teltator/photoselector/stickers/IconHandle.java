/*
 * DrawableSticker used as a control handle, carrying a center point in view coordinates that
 * StickerView updates each frame and hit-tests touches against.
 */
package com.teltator.photoselector.stickers;

import android.graphics.drawable.Drawable;

public class IconHandle extends DrawableSticker {

    private float posX, posY;

    public IconHandle(Drawable drawable) {
        super(drawable);
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }
}
