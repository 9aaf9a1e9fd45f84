// Stand-in for FaceModelPoints, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a plain data holder of the sixteen face model points, held
// in Java fields. A new group starts with each point at (0, 0).
package com.renvivel.perfectlib.jniproxy;

public class FaceModelPoints {
    private AlignmentPoint point1 = new AlignmentPoint();
    private AlignmentPoint point2 = new AlignmentPoint();
    private AlignmentPoint point3 = new AlignmentPoint();
    private AlignmentPoint point4 = new AlignmentPoint();
    private AlignmentPoint point5 = new AlignmentPoint();
    private AlignmentPoint point6 = new AlignmentPoint();
    private AlignmentPoint point7 = new AlignmentPoint();
    private AlignmentPoint point8 = new AlignmentPoint();
    private AlignmentPoint point9 = new AlignmentPoint();
    private AlignmentPoint point10 = new AlignmentPoint();
    private AlignmentPoint point11 = new AlignmentPoint();
    private AlignmentPoint point12 = new AlignmentPoint();
    private AlignmentPoint point13 = new AlignmentPoint();
    private AlignmentPoint point14 = new AlignmentPoint();
    private AlignmentPoint point15 = new AlignmentPoint();
    private AlignmentPoint point16 = new AlignmentPoint();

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

    public AlignmentPoint getPoint5() {
        return point5;
    }

    public void setPoint5(AlignmentPoint value) {
        point5 = value;
    }

    public AlignmentPoint getPoint6() {
        return point6;
    }

    public void setPoint6(AlignmentPoint value) {
        point6 = value;
    }

    public AlignmentPoint getPoint7() {
        return point7;
    }

    public void setPoint7(AlignmentPoint value) {
        point7 = value;
    }

    public AlignmentPoint getPoint8() {
        return point8;
    }

    public void setPoint8(AlignmentPoint value) {
        point8 = value;
    }

    public AlignmentPoint getPoint9() {
        return point9;
    }

    public void setPoint9(AlignmentPoint value) {
        point9 = value;
    }

    public AlignmentPoint getPoint10() {
        return point10;
    }

    public void setPoint10(AlignmentPoint value) {
        point10 = value;
    }

    public AlignmentPoint getPoint11() {
        return point11;
    }

    public void setPoint11(AlignmentPoint value) {
        point11 = value;
    }

    public AlignmentPoint getPoint12() {
        return point12;
    }

    public void setPoint12(AlignmentPoint value) {
        point12 = value;
    }

    public AlignmentPoint getPoint13() {
        return point13;
    }

    public void setPoint13(AlignmentPoint value) {
        point13 = value;
    }

    public AlignmentPoint getPoint14() {
        return point14;
    }

    public void setPoint14(AlignmentPoint value) {
        point14 = value;
    }

    public AlignmentPoint getPoint15() {
        return point15;
    }

    public void setPoint15(AlignmentPoint value) {
        point15 = value;
    }

    public AlignmentPoint getPoint16() {
        return point16;
    }

    public void setPoint16(AlignmentPoint value) {
        point16 = value;
    }
}
