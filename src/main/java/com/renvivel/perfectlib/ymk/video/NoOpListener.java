/*
 * Implements the recording callbacks by discarding every progress and error event.
 */
package com.renvivel.perfectlib.ymk.video;

final class NoOpListener implements VideoRecorder.RecordingListener {

    @Override
    public void onProgress(long progressMs) {
        // empty
    }

    @Override
    public void onError(Throwable throwable) {
        // empty
    }
}
