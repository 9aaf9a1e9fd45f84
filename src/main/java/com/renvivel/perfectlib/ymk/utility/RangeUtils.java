package com.renvivel.perfectlib.ymk.utility;

/**
 * Maps values between ranges.
 */
public final class RangeUtils {

    private RangeUtils() {
    }

    /**
     * Maps value linearly from [fromMin, fromMax] to [toMin, toMax]; values outside the first range
     * are clamped to it. An empty first range gives toMin.
     */
    public static float mapRange(float fromMin, float fromMax, float toMin, float toMax, float value) {
        if (fromMax == fromMin) {
            return toMin;
        }
        final float clamped = Math.max(Math.min(value, Math.max(fromMin, fromMax)), Math.min(fromMin, fromMax));
        return toMin + (clamped - fromMin) * (toMax - toMin) / (fromMax - fromMin);
    }
}
