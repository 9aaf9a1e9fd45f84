// Stand-in for PatternParams, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the four shimmer parameters of a lipstick pattern (colour,
// intensity, density, granularity), a plain data holder held in Java fields.
package com.renvivel.perfectlib.jniproxy;

public class PatternParams {
    private final int color;
    private final int intensity;
    private final int density;
    private final int granularity;

    public PatternParams(int color, int intensity, int density, int granularity) {
        this.color = color;
        this.intensity = intensity;
        this.density = density;
        this.granularity = granularity;
    }
}
