/*
 * Drives a single encoder through a small state machine of start, pause, resume and stop. The
 * state starts as UNKNOWN. toggle advances it: STOP to START, START or RESUME to PAUSE, and PAUSE
 * to RESUME. Each transition sets the state first and then calls the matching encoder method. stop
 * notifies the optional state listener, while reset stops silently and returns the state to
 * UNKNOWN.
 */
package com.renvivel.perfectlib.ymk.video;

import com.torletro.clgpuimage.am;

public final class VideoController {

    public interface StateListener {
        void onStarted();

        void onStopped();
    }

    /**
     * Only START and RESUME report isActive, and only UNKNOWN reports isUnknown.
     */
    public enum State {

        START(true, false),
        PAUSE,
        RESUME(true, false),
        STOP,
        UNKNOWN(false, true);

        private final boolean isActive;

        private final boolean isUnknown;

        State() {
            this(false, false);
        }

        State(boolean isActive, boolean isUnknown) {
            this.isActive = isActive;
            this.isUnknown = isUnknown;
        }

        public boolean isActive() {
            return isActive;
        }

        public boolean isUnknown() {
            return isUnknown;
        }
    }

    private final VideoEncoder encoder = new VideoEncoder();

    private State state;

    private StateListener stateListener;

    private VideoEncoder.EncoderConfig config;

    public VideoController() {
        resetState();
    }

    public void setConfig(VideoEncoder.EncoderConfig config) {
        this.config = config;
    }

    public void resetState() {
        state = State.UNKNOWN;
    }

    /**
     * From UNKNOWN, toggle does nothing, so a caller must call stop first to reach STOP before a
     * toggle can start encoding.
     */
    public void toggle() {
        if (state == State.STOP) {
            start();
        } else if (state == State.START || state == State.RESUME) {
            pause();
        } else if (state == State.PAUSE) {
            resume();
        }
        // We do not need handle UNKNOWN state
    }

    public void stop() {
        stopEncoder();

        if (stateListener != null) {
            stateListener.onStopped();
        }
    }

    /**
     * Unlike stop, reset fires no onStopped callback and leaves the state at UNKNOWN rather than
     * STOP.
     */
    public void reset() {
        stopEncoder();
        resetState();
    }

    private void start() {
        state = State.START;
        // Uses whatever config was last set, so setConfig must come before the toggle that starts
        // the encoder.
        encoder.start(config);

        if (stateListener != null) {
            stateListener.onStarted();
        }
    }

    private void pause() {
        state = State.PAUSE;
        encoder.pause();
    }

    private void resume() {
        state = State.RESUME;
        encoder.resume();
    }

    private void stopEncoder() {
        state = State.STOP;
        encoder.stop();
    }

    public State getState() {
        return state;
    }

    public void finish() {
        encoder.finish();
    }

    public boolean isReady() {
        return encoder.isReady();
    }

    public VideoEncoder getEncoder() {
        return this.encoder;
    }

    /**
     * Returns the same encoder instance under this type, so data fed through it reaches the
     * encoder this controller drives.
     */
    public am.d<? super am.f> getSink() {
        return encoder;
    }

    public void setSetupListener(VideoEncoder.ConfigErrorListener listener) {
        encoder.setConfigErrorListener(listener);
    }

    public void setCallbackListener(VideoEncoder.EncoderListener listener) {
        encoder.setEncoderListener(listener);
    }
}
