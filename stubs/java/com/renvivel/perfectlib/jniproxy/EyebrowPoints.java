// Stand-in for EyebrowPoints, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a plain data holder of the four alignment points of one
// eyebrow, held in Java fields. A new group starts with each point at (0, 0).
package com.renvivel.perfectlib.jniproxy;

public class EyebrowPoints {
    private AlignmentPoint point1 = new AlignmentPoint();
    private AlignmentPoint point2 = new AlignmentPoint();
    private AlignmentPoint point3 = new AlignmentPoint();
    private AlignmentPoint point4 = new AlignmentPoint();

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

    public AlignmentPoint getPoint3() {
        return point3;
    }

    public void setPoint3(AlignmentPoint value) {
        point3 = value;
    }

    public AlignmentPoint getPoint4() {
        return point4;
    }

    public void setPoint4(AlignmentPoint value) {
        point4 = value;
    }
}
