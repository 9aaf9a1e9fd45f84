// Stand-in for LinerType, a SWIG enum of the makeup engine's native layer (the native library is
// not part of the project): the lip liner style; the constants the code names.
package com.renvivel.perfectlib.jniproxy;

public enum LinerType {
    LIPLINER_THICK, LIPLINER_BRIGHT
}
