// Stand-in for LipstickEffect, a SWIG enum of the makeup engine's native layer (the native library
// is not part of the project): the lipstick effect; the constants the code names.
package com.renvivel.perfectlib.jniproxy;

public enum LipstickEffect {
    LIPSTICK_BRIGHT,
    LIPSTICK_THICK,
    LIPSTICK_GLOSS,
    LIPSTICK_HIGH_GLOSS,
    LIPSTICK_WET_PEARLIZED,
    LIPSTICK_METALLIC,
    LIPSTICK_HOLOGRAPHIC
}
