// Stand-in for FilterRenderer of the GPU image renderer com.torletro.clgpuimage (the renderer is
// not part of the project): the renderer of a CLGPUImageView. A plain stand-in that draws nothing;
// its output size is the view's laid-out size (0 x 0 until the view is laid out).
package com.torletro.clgpuimage;

public class FilterRenderer {
    private volatile int outputWidth;
    private volatile int outputHeight;

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }
}
