/*
 * Sizes and starts an encoder when run. It takes the requested size, or the encoder's frame size
 * when either requested dimension is not positive. It aligns both dimensions and sets up the
 * renderer on the EGL context current on the running thread. It then starts the encoder with its
 * stored config and notifies that it has started.
 */
package com.renvivel.perfectlib.ymk.video;

import android.opengl.EGL14;

class ResizeTask
        implements Runnable {
    final VideoEncoder encoder;
    final int width;
    final int height;

    ResizeTask(VideoEncoder encoder, int width, int height) {
        this.encoder = encoder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        int width;
        int height;

        // Fall back to the encoder's frame size when no valid size was given.
        if (this.width > 0 && this.height > 0) {
            width = this.width;
            height = this.height;
        } else {
            width = encoder.frameWidth;
            height = encoder.frameHeight;
        }

        width = VideoEncoder.alignSize(width);
        height = VideoEncoder.alignSize(height);

        // eglGetCurrentContext reads the calling thread's context, so this task must run on the
        // thread that owns the GL context to be shared.
        encoder.renderer.setup(width, height, EGL14.eglGetCurrentContext());
        encoder.start(encoder.config);
        encoder.notifyStarted();
    }
}
