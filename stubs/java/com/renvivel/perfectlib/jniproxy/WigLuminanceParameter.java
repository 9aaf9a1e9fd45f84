// Stand-in for WigLuminanceParameter, a SWIG wrapper type of the makeup engine's native layer (the
// native library is not part of the project): the automatic wig luminance of one face, a plain data
// holder held in a Java field.
package com.renvivel.perfectlib.jniproxy;

public class WigLuminanceParameter {
    private int luminance;

    public WigLuminanceParameter() {
    }

    public WigLuminanceParameter(WigLuminanceParameter other) {
        luminance = other.luminance;
    }

    public int getLuminance() {
        return luminance;
    }
}
