// Stand-in for PrecisionTestFilter of the GPU image renderer com.torletro.clgpuimage (the renderer
// is not part of the project): the offscreen test of whether byte values survive the GPU's mapping
// to floats and back. The test image is a row of the 256 grey levels; the output passes when each
// pixel still holds its level. With the stand-in renderer the image comes back as it went in, so it
// passes.
package com.torletro.clgpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PrecisionTestFilter extends CLGPUImageFilterBase {
    private static final int LEVELS = 256;

    public enum TestMode {
        BYTE_TO_FLOAT_MAPPING
    }

    public PrecisionTestFilter(TestMode mode) {
    }

    public static Bitmap createTestBitmap(TestMode mode) {
        final Bitmap bitmap = Bitmap.createBitmap(LEVELS, 1, Bitmap.Config.ARGB_8888);
        for (int level = 0; level < LEVELS; level++) {
            bitmap.setPixel(level, 0, Color.rgb(level, level, level));
        }
        return bitmap;
    }

    public static boolean verifyOutput(Bitmap output) {
        if (output == null || output.getWidth() < LEVELS || output.getHeight() < 1) {
            return false;
        }
        for (int level = 0; level < LEVELS; level++) {
            if (output.getPixel(level, 0) != Color.rgb(level, level, level)) {
                return false;
            }
        }
        return true;
    }
}
