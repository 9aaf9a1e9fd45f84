// Stand-in for NativeConfig, a SWIG enum of the makeup engine's native layer (the native library is
// not part of the project): the pixel format of a native bitmap; the constants the code names.
package com.renvivel.perfectlib.jniproxy;

public enum NativeConfig {
    Format32bppRGBA, Format32bppBGRA
}
