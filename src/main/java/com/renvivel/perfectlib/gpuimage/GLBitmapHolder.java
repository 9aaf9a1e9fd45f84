/*
 * Holds one bitmap and its GL texture id, and defers every bitmap change until the GL thread asks
 * for the texture. setBitmap only queues a task; ensureTextureLoaded or refresh runs the newest
 * queued task, then uploads the bitmap when the loaded flag is clear. A texture id of -1 means no
 * texture exists.
 */
package com.renvivel.perfectlib.gpuimage;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.OpenGlUtils;
import com.renvivel.common.debug.opengl.CheckedGLES20;
import com.renvivel.common.opengl.GlUtils;
import com.renvivel.common.utility.BitmapUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class GLBitmapHolder {

    /**
     * Holds only the newest queued change, so a second setBitmap before an upload replaces the
     * first.
     */
    private final AtomicReference<Runnable> pendingTask = new AtomicReference<Runnable>();
    /* package */ boolean loaded;
    private int texture = -1;
    /* package */ Bitmap bitmap;

    public int getTexture() {
        return texture;
    }

    /**
     * Schedules the bitmap to be applied on the next texture upload.
     */
    public void setBitmap(Bitmap bitmap) {
        pendingTask.set(new BitmapUpdateTask(this, bitmap));
    }

    private void uploadTexture() {
        // getAndSet(null) makes each queued task run once, even if uploads are requested again.
        Runnable pendingTask = this.pendingTask.getAndSet(null);
        if (pendingTask != null) {
            pendingTask.run();
        }

        if (!loaded) {
            if (bitmap != null) {
                texture = OpenGlUtils.loadTexture(bitmap, texture, false);
                GlUtils.assertNoError("GLBitmapHolder.loadTexture");
            }
        }
    }

    public void refresh() {
        // Forgets the id and the loaded flag, so the upload below builds the texture again from
        // the current bitmap.
        reset();
        uploadTexture();
    }

    public int ensureTextureLoaded() {
        uploadTexture();
        return getTexture();
    }

    public void release() {
        if (texture != -1) {
            int[] textures = {
                    texture
            };
            CheckedGLES20.deleteTextures(1, textures, 0);
        }

        reset();
    }

    private void reset() {
        texture = -1;
        loaded = false;
    }

    @Override
    public String toString() {
        return new StringBuilder(64)
                .append(getClass().getSimpleName())
                .append("@")
                .append(Integer.toHexString(hashCode()))
                .append(" [bitmap=")
                .append(BitmapUtils.describe(bitmap))
                .append(", texture=")
                .append(texture)
                .append("]").toString();
    }
}
