// Stand-in for IntPoint, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): an integer point, a plain data holder held in Java fields.
package com.renvivel.perfectlib.jniproxy;

public class IntPoint {
    private int x;
    private int y;

    public void setX(int value) {
        x = value;
    }

    public void setY(int value) {
        y = value;
    }
}
