// Stand-in for OpenGlUtils of the GPU image renderer com.torletro.clgpuimage (the renderer is not
// part of the project). A plain stand-in: no texture is uploaded, so loadTexture hands back the
// texture id it was given.
package com.torletro.clgpuimage;

import android.graphics.Bitmap;

public final class OpenGlUtils {

    private OpenGlUtils() {
    }

    public static int loadTexture(Bitmap bitmap, int usedTextureId, boolean recycle) {
        return usedTextureId;
    }
}
