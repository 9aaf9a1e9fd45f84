// Stand-in for EyebrowEngineMode, a SWIG enum of the makeup engine's native layer (the native
// library is not part of the project): the eyebrow mode; the constants the code names.
package com.renvivel.perfectlib.jniproxy;

public enum EyebrowEngineMode {
    EYEBROW_ORIGINAL_MODE, EYEBROW_ART_DESIGN_MODE
}
