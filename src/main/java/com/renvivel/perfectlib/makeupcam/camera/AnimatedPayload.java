package com.renvivel.perfectlib.makeupcam.camera;

/**
 * A payload drawn with a transition: it changes over durationMs, starting timeOffsetMs into the
 * transition. A duration of 0 shows the final state at once.
 */
public interface AnimatedPayload {

    void setTiming(int durationMs, int timeOffsetMs);
}
