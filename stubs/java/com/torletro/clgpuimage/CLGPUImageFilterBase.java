// Stand-in for CLGPUImageFilterBase, the filter base class of the GPU image renderer
// com.torletro.clgpuimage (the renderer's base classes are not part of the project). A plain
// stand-in with the members subclasses use: there is no GL program, so the filter is never
// initialized, the lifecycle and draw hooks do nothing and frames are left as they came. The output
// size is the one last passed to onOutputSizeChanged.
package com.torletro.clgpuimage;

import java.nio.FloatBuffer;

public class CLGPUImageFilterBase extends GpuImageFilter {
    protected int glProgramId;
    protected int glAttribPosition;
    protected int glUniformTexture;
    protected int glAttribTextureCoordinate;
    protected int outputWidth;
    protected int outputHeight;
    private boolean initialized;

    public CLGPUImageFilterBase() {
    }

    public CLGPUImageFilterBase(String vertexShader, String fragmentShader) {
    }

    public void onInit() {
    }

    public void onInitTextures() {
    }

    public void onDestroy() {
    }

    public void destroy() {
        initialized = false;
        onDestroy();
    }

    public void release() {
    }

    protected void onPreDraw() {
    }

    protected void onDraw() {
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isEnabled() {
        return true;
    }

    public int getProgramId() {
        return glProgramId;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
