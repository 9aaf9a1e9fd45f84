// Stand-in for GpuImageRenderer of the GPU image renderer com.torletro.clgpuimage (the renderer is
// not part of the project): the scale modes a CLGPUImageView takes. A plain stand-in.
package com.torletro.clgpuimage;

public class GpuImageRenderer {

    public enum ScaleMode {
        CENTER_INSIDE_CAMERA_YUV_BUFFER,
        CENTER_CROP_CAMERA_YUV_BUFFER,
        FIT_XY_CAMERA_YUV_BUFFER
    }
}
