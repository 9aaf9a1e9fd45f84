/*
 * Callback with one no-argument method, onFrame, so implementers receive no frame data.
 */
package com.renvivel.perfectlib.makeupcam.camera;

public interface FrameCallback {
    void onFrame();
}
