/*
 * Defers the encoder preparation of a holder's encoder, with a captured EGL context and size, to
 * whichever thread runs the task.
 */
package com.renvivel.perfectlib.ymk.video;

import android.opengl.EGLContext;

class StartTask
        implements Runnable {
    final VideoEncoder.EncoderHolder session;
    final EGLContext context;
    final int width;
    final int height;

    StartTask(VideoEncoder.EncoderHolder session, EGLContext context, int width, int height) {
        this.session = session;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The arguments are captured at construction, so the context and size reflect the values
        // passed then, not the values at run time.
        session.encoder.prepare(context, width, height, true);
    }
}
