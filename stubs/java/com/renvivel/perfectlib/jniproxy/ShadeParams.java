// Stand-in for ShadeParams, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the eyebrow shade parameters (the pattern's ombre range and
// ombre line offset), a plain data holder held in Java fields.
package com.renvivel.perfectlib.jniproxy;

public class ShadeParams {
    private final float range;
    private final float lineOffset;

    public ShadeParams(float range, float lineOffset) {
        this.range = range;
        this.lineOffset = lineOffset;
    }
}
