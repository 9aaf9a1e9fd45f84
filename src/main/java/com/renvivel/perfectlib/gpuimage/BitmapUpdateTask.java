package com.renvivel.perfectlib.gpuimage;

import android.graphics.Bitmap;

/**
 * The pending step of GLBitmapHolder.setBitmap: on the GL thread it swaps in the new bitmap and
 * marks the texture stale, so the next upload loads it.
 */
final class BitmapUpdateTask implements Runnable {

    private final GLBitmapHolder holder;
    private final Bitmap bitmap;

    BitmapUpdateTask(GLBitmapHolder holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        holder.bitmap = bitmap;
        holder.loaded = false;
    }
}
