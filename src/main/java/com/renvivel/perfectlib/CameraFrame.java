/*
 * Wraps a caller-supplied camera frame in YUV 4:2:0 layout together with its size and mirroring,
 * checking dimensions and buffer length up front. An optional orientation set by the caller is
 * later copied into the session's FrameData by applyOrientation.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupSession;

@Keep @KeepPublicClassMembers
public final class CameraFrame {
    final int width, height;
    final byte[] data;
    final boolean mirrored;

    private int frameOrientation;
    private boolean orientationSet;

    public CameraFrame(byte[] data, int width, int height, boolean mirrored) {
        // Odd sizes are rejected because 4:2:0 chroma is subsampled by two in each direction.
        if (width <= 0 || width % 2 != 0) {
            throw new IllegalArgumentException("width must be positive even number");
        }
        if (height <= 0 || height % 2 != 0) {
            throw new IllegalArgumentException("height must be positive even number");
        }
        final int ySize = width * height;
        // A YUV 4:2:0 frame holds the full Y plane plus half as many bytes of chroma.
        final int yv12Size = ySize + (ySize >> 1);
        if (data.length < yv12Size) {
            throw new IllegalArgumentException("data has insufficient length");
        }

        // The array is stored by reference, so later writes by the caller change this frame.
        this.data = data;
        this.width = width;
        this.height = height;
        this.mirrored = mirrored;
    }

    public void setFrameOrientation(int frameOrientation) {
        this.orientationSet = true;
        this.frameOrientation = frameOrientation;
    }

    void applyOrientation(LiveMakeupSession.FrameData frameData) {
        if (this.orientationSet) {
            // Only 0, 90, 180 and 270 pass through, and any other value, e.g. 45, becomes 0; if
            // setFrameOrientation was never called, FrameData's orientation is left as it was.
            frameData.orientation = (this.frameOrientation == 0
                    || this.frameOrientation == 90
                    || this.frameOrientation == 180
                    || this.frameOrientation == 270)
                    ? this.frameOrientation
                    : 0;
        }
    }
}
