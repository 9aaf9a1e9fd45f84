/*
 * Offers a recording facade over a VideoController. It routes encoder callbacks through one
 * RecordingEventForwarder to a replaceable listener that defaults to NO_OP. Recording is
 * configured by startRecording and begins when setListener toggles the controller. stopRecording
 * tears down and always leaves the controller in UNKNOWN.
 */
package com.renvivel.perfectlib.ymk.video;

import com.torletro.clgpuimage.am;

public final class VideoRecorder {

    public interface RecordingListener {

        RecordingListener NO_OP = new NoOpListener();

        void onProgress(long progressMs);

        void onError(Throwable throwable);

    }

    private final VideoController controller;

    /**
     * Volatile because the forwarder writes it from encoder callbacks while callers read it.
     */
    volatile boolean errorOccurred;

    volatile RecordingListener listener = RecordingListener.NO_OP;

    public VideoRecorder() {
        this.controller = new VideoController();
        bindCallbacks();
    }

    private void bindCallbacks() {
        RecordingEventForwarder forwarder = new RecordingEventForwarder(this);
        controller.setCallbackListener(forwarder);
        controller.setSetupListener(forwarder);
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener == null ? RecordingListener.NO_OP : listener;
        // Installing a listener also toggles the controller. From STOP or UNKNOWN it starts the
        // encoder, from an active state it pauses, and from PAUSE it resumes.
        prepareAndToggle();
    }

    private void handlePauseToggle() {
        toggleIfActive();
    }

    private void resetAll() {
        // reset flag
        errorOccurred = false;
        // terminate controller
        restartController();
        // switch to no-op listener
        listener = RecordingListener.NO_OP;
    }

    private void prepareAndToggle() {
        // Passing through stop turns UNKNOWN into STOP, which lets the following toggle start the
        // encoder.
        if (getControllerState() == VideoController.State.STOP || getControllerState().isUnknown()) {
            stopController();
        }

        controller.toggle();
    }

    private void toggleIfActive() {
        if (getControllerState().isActive()) {
            controller.toggle();
        }
    }

    private void restartController() {
        controller.reset();
    }

    private VideoController.State getControllerState() {
        return controller.getState();
    }

    private void stopController() {
        controller.stop();
    }

    private void resetController() {
        controller.resetState();
    }

    public VideoEncoder getEncoder() {
        return controller.getEncoder();
    }

    public void startRecording(String outputPath,
                               int width,
                               int height,
                               int animationMode,
                               int bitrate) {
        // Only stores the config; nothing is encoded until a later setListener call toggles the
        // controller into START.
        controller.setConfig(new VideoEncoder.EncoderConfigBuilder()
                .setOutputPath(outputPath)
                .setSize(width, height)
                .setModeAndBitrate(animationMode, bitrate)
                .build());
    }

    public void finish() {
        controller.finish();
    }

    public boolean isReady() {
        return controller.isReady();
    }

    public am.d<? super am.f> getSink() {
        return controller.getSink();
    }

    public void stopRecording() {
        // When recording was set up, an active recording is paused, the error flag is cleared and
        // the listener is dropped. The trailing stop then fires onStopped, and the final reset
        // forces the state back to UNKNOWN in every case.
        if (!controller.getState().isUnknown()) {
            handlePauseToggle();
            resetAll();
        }
        stopController();
        resetController();
    }

    public boolean getErrorOccurred() {
        return errorOccurred;
    }

}
