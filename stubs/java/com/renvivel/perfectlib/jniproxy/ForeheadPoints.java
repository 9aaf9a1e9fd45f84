// Stand-in for ForeheadPoints, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a plain data holder of the forehead point, held in Java
// fields. A new group starts with each point at (0, 0).
package com.renvivel.perfectlib.jniproxy;

public class ForeheadPoints {
    private AlignmentPoint point1 = new AlignmentPoint();

    public AlignmentPoint getPoint1() {
        return point1;
    }

    public void setPoint1(AlignmentPoint value) {
        point1 = value;
    }
}
