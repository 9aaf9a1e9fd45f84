// Stand-in for TextureCoordinates of the GPU image renderer com.torletro.clgpuimage (the renderer
// is not part of the project): the texture coordinates of the full-screen quad for a rotation, each
// axis optionally flipped. Rotation has only NORMAL here.
package com.torletro.clgpuimage.util;

import com.torletro.clgpuimage.Rotation;

public final class TextureCoordinates {
    private static final float[] NORMAL = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private TextureCoordinates() {
    }

    public static float[] forRotation(Rotation rotation, boolean flipHorizontal,
            boolean flipVertical) {
        final float[] coordinates = NORMAL.clone();
        for (int i = 0; i < coordinates.length; i += 2) {
            if (flipHorizontal) {
                coordinates[i] = 1.0f - coordinates[i];
            }
            if (flipVertical) {
                coordinates[i + 1] = 1.0f - coordinates[i + 1];
            }
        }
        return coordinates;
    }
}
