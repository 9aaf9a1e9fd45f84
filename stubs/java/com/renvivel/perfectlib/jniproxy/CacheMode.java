// Stand-in for CacheMode, a SWIG enum of the makeup engine's native layer (the native library is
// not part of the project): the engine's result cache mode; the constants the code names.
package com.renvivel.perfectlib.jniproxy;

public enum CacheMode {
    CACHE_NONE
}
