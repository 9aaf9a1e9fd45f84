// Stand-in for OffscreenBuffer of the GPU image renderer com.torletro.clgpuimage (the renderer is
// not part of the project): an offscreen surface a renderer draws into. A plain stand-in with no
// EGL surface: getBitmap returns a copy of the renderer's image as it came (a blank bitmap of the
// buffer's size when there is none).
package com.torletro.clgpuimage;

import android.graphics.Bitmap;

import javax.microedition.khronos.egl.EGLContext;

public class OffscreenBuffer {
    private final int width;
    private final int height;
    private ImageRenderer renderer;

    public OffscreenBuffer(int width, int height, EGLContext sharedContext) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    public Bitmap getBitmap() {
        final Bitmap image = renderer != null ? renderer.getImage() : null;
        if (image == null) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void destroy() {
        renderer = null;
    }
}
