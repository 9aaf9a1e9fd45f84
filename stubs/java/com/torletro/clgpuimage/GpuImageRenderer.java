// Stand-in for GpuImageRenderer of the GPU image renderer com.torletro.clgpuimage (the renderer is
// not part of the project): the scale modes a CLGPUImageView takes and the default renderer factory
// setting. A plain stand-in: the factory is kept and never used, as nothing is rendered.
package com.torletro.clgpuimage;

public class GpuImageRenderer {
    private static volatile Object defaultFactory;

    public enum ScaleMode {
        CENTER_INSIDE_CAMERA_YUV_BUFFER,
        CENTER_CROP_CAMERA_YUV_BUFFER,
        FIT_XY_CAMERA_YUV_BUFFER
    }

    public static void setDefaultFactory(Object factory) {
        defaultFactory = factory;
    }
}
