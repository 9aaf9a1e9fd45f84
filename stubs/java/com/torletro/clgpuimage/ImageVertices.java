// Stand-in for ImageVertices of the GPU image renderer com.torletro.clgpuimage (the renderer is not
// part of the project): the vertex positions of the full-screen quad (triangle strip order).
package com.torletro.clgpuimage;

public final class ImageVertices {
    public static final float[] FULL_SCREEN = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    private ImageVertices() {
    }
}
