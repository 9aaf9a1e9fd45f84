// Stand-in for EyeKeyPoints, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a plain data holder of the two key points of one eye, held
// in Java fields. A new group starts with each point at (0, 0).
package com.renvivel.perfectlib.jniproxy;

public class EyeKeyPoints {
    private AlignmentPoint point1 = new AlignmentPoint();
    private AlignmentPoint point2 = new AlignmentPoint();

    public AlignmentPoint getPoint1() {
        return point1;
    }

    public void setPoint1(AlignmentPoint value) {
        point1 = value;
    }

    public AlignmentPoint getPoint2() {
        return point2;
    }

    public void setPoint2(AlignmentPoint value) {
        point2 = value;
    }
}
