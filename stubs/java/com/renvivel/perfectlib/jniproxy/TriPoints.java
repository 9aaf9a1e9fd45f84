// Stand-in for TriPoints, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the three corners of a triangle, a plain data holder held in
// Java fields.
package com.renvivel.perfectlib.jniproxy;

public class TriPoints {
    private IntPoint pointA = new IntPoint();
    private IntPoint pointB = new IntPoint();
    private IntPoint pointC = new IntPoint();

    public void setPointA(IntPoint value) {
        pointA = value;
    }

    public void setPointB(IntPoint value) {
        pointB = value;
    }

    public void setPointC(IntPoint value) {
        pointC = value;
    }
}
