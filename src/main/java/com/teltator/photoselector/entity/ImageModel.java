/*
 * Holds the width and height of an image in pixels, as read by ImageUtil.getImageWH, where
 * unreadable sizes become 0.
 */
package com.teltator.photoselector.entity;

/**
 * Pixel size of an image file.
 */
public class ImageModel {

    private int width;
    private int height;

    public ImageModel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
