// Stand-in for QuadPoints, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the four corners of a mask polygon, a plain data holder held
// in Java fields.
package com.renvivel.perfectlib.jniproxy;

public class QuadPoints {
    private IntPoint topLeft = new IntPoint();
    private IntPoint topRight = new IntPoint();
    private IntPoint bottomLeft = new IntPoint();
    private IntPoint bottomRight = new IntPoint();

    public void setTopLeft(IntPoint value) {
        topLeft = value;
    }

    public void setTopRight(IntPoint value) {
        topRight = value;
    }

    public void setBottomLeft(IntPoint value) {
        bottomLeft = value;
    }

    public void setBottomRight(IntPoint value) {
        bottomRight = value;
    }
}
