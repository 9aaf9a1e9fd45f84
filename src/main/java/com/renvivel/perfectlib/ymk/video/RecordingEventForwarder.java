/*
 * Relays video encoder callbacks to the recorder's current listener. Each error callback logs the
 * exception under the "VideoCtrl" tag and passes it to the listener's onError. Only the
 * audio-not-initialized path also raises the recorder's error flag.
 */
package com.renvivel.perfectlib.ymk.video;

import com.renvivel.common.utility.Logger;

class RecordingEventForwarder implements VideoEncoder.ConfigErrorListener, VideoEncoder.EncoderListener {

    /**
     * The listener is read from the recorder on every event rather than stored here, so a listener
     * swapped in later still receives events.
     */
    final VideoRecorder recorder;

    RecordingEventForwarder(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onProgress(long progressMs) {
        recorder.listener.onProgress(progressMs);
    }

    @Override
    public void onMuxerError(Exception e) {
        Logger.d("VideoCtrl", "cannotCreateMuxer", e);
        recorder.listener.onError(e);
    }

    @Override
    public void onVideoConfigError(Exception e) {
        Logger.d("VideoCtrl", "cannotConfigureVideoEncoder", e);
        recorder.listener.onError(e);
    }

    @Override
    public void onAudioConfigError(Exception e) {
        Logger.d("VideoCtrl", "cannotConfigureAudioEncoder", e);
        recorder.listener.onError(e);
    }

    @Override
    public void onOutputBufferError(Exception e) {
        Logger.d("VideoCtrl", "cannotGetVideoOutputBuffer", e);
        recorder.listener.onError(e);
    }

    @Override
    public void onAudioNotInitialized(Exception e) {
        Logger.d("VideoCtrl", "audioIsNotInitialized", e);
        recorder.listener.onError(e);
        // The flag is set after the listener has been notified, and getErrorOccurred reports it
        // until resetAll clears it.
        recorder.errorOccurred = true;
    }
}
