/*
 * Holds a name and a resource id; only the id has a getter.
 */
package com.teltator.photoselector.stickers;

public class StickerItem {

    private String name;
    private int resId;

    public StickerItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
