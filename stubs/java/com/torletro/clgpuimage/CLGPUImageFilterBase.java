// Stand-in for CLGPUImageFilterBase, the filter base class of the GPU image renderer
// com.torletro.clgpuimage (the renderer's base classes are not part of the project). A plain
// stand-in with the members subclasses use: there is no GL program, so the lifecycle and draw hooks
// do nothing and frames are left as they came.
package com.torletro.clgpuimage;

import java.nio.FloatBuffer;

public class CLGPUImageFilterBase extends GpuImageFilter {

    public void onInit() {
    }

    public void onDestroy() {
    }

    public void destroy() {
        onDestroy();
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    public boolean isEnabled() {
        return true;
    }
}
