// Stand-in for AlignmentPoint, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): one face alignment point, a plain data holder of its x and y
// held in Java fields.
package com.renvivel.perfectlib.jniproxy;

public class AlignmentPoint {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float value) {
        x = value;
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        y = value;
    }
}
