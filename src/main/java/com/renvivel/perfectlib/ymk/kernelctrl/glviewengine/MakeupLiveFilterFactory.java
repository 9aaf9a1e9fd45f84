/*
 * Builds the camera's live makeup filter and passes it a flag that says whether the GPU passed a
 * byte-to-float precision test. The test draws a generated bitmap offscreen, reads the pixels back
 * and checks them. It runs only once, when FilterHolder is first initialized, which happens on the
 * first createMakeupLiveFilter call. Later calls reuse the cached flag. The worker thread count
 * passed to the filter depends on the OS level.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.glviewengine;

import android.graphics.Bitmap;
import android.os.Build;

import com.torletro.clgpuimage.CLMakeupLiveFilter;
import com.torletro.clgpuimage.ImageRenderer;
import com.torletro.clgpuimage.OffscreenBuffer;
import com.torletro.clgpuimage.PrecisionTestFilter;
import com.torletro.clgpuimage.Rotation;
import com.renvivel.perfectlib.makeupcam.camera.LiveCameraSettings;

import javax.microedition.khronos.egl.EGL10;

public final class MakeupLiveFilterFactory {

    /**
     * The first call triggers FilterHolder's class initialization, so the offscreen GL test runs
     * on the calling thread and can delay this first filter creation.
     */
    public static CLMakeupLiveFilter createMakeupLiveFilter() {
        return new CLMakeupLiveFilter(
                FilterHolder.filterSupported,
                1,
                900,
                600,
                2,
                LiveCameraSettings.anchorPoints,
                200, 200, 300, 300,
                CLMakeupLiveFilter.FilterMode.YOUCAM_MAKEUP_MODE,
                getPreferredThreadCount(),
                true);
    }

    private static int getPreferredThreadCount() {
        // Below API 21 (Lollipop) the filter gets 2 threads, otherwise 4; for example, API 19
        // gives 2 and API 28 gives 4.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 2 : 4;
    }

    // Renders a test pattern offscreen and checks whether the byte-to-float mapping output is correct.
    private static boolean verifyByteToFloatMapping() {
        Bitmap inputBitmap = PrecisionTestFilter.createTestBitmap(PrecisionTestFilter.TestMode.BYTE_TO_FLOAT_MAPPING);
        PrecisionTestFilter mappingWrapper = new PrecisionTestFilter(PrecisionTestFilter.TestMode.BYTE_TO_FLOAT_MAPPING);
        ImageRenderer byteToFloatMapper = new ImageRenderer(mappingWrapper);
        byteToFloatMapper.setRotation(Rotation.NORMAL, false, false);
        // The buffer is sized to the test bitmap and created without sharing an existing EGL
        // context, so the test does not touch the live preview's GL state.
        OffscreenBuffer renderer = new OffscreenBuffer(inputBitmap.getWidth(), inputBitmap.getHeight(), EGL10.EGL_NO_CONTEXT);
        renderer.setRenderer(byteToFloatMapper);
        byteToFloatMapper.setImageBitmap(inputBitmap, false);
        Bitmap resultBitmap = renderer.getBitmap();
        // The pixels are already copied into resultBitmap, so the filter, renderer and buffer are
        // released before the check and do not stay alive for it.
        mappingWrapper.destroy();
        byteToFloatMapper.release();
        renderer.destroy();
        return PrecisionTestFilter.verifyOutput(resultBitmap);
    }

    private static final class FilterHolder {
        /**
         * The JVM runs class initialization once and under its own lock, so concurrent first
         * callers wait for a single test run instead of starting several.
         */
        static final boolean filterSupported = verifyByteToFloatMapping();
    }

}
