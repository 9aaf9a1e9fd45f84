// Stand-in for ImageRenderer of the GPU image renderer com.torletro.clgpuimage (the renderer is not
// part of the project): renders one image through a filter. A plain stand-in: it keeps the image as
// it came and draws nothing; an OffscreenBuffer reads that image back.
package com.torletro.clgpuimage;

import android.graphics.Bitmap;

public class ImageRenderer {
    private final GpuImageFilter filter;
    private Bitmap image;

    public ImageRenderer(GpuImageFilter filter) {
        this.filter = filter;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    }

    /**
     * With recycle set, a copy is kept and the given bitmap is recycled.
     */
    public synchronized void setImageBitmap(Bitmap bitmap, boolean recycle) {
        if (recycle) {
            image = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            bitmap.recycle();
        } else {
            image = bitmap;
        }
    }

    synchronized Bitmap getImage() {
        return image;
    }

    public synchronized void release() {
        image = null;
    }
}
