// Stand-in for FaceRect, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the bounding box of one face, a plain data holder of its
// edges held in Java fields.
package com.renvivel.perfectlib.jniproxy;

public class FaceRect {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public FaceRect() {
    }

    public FaceRect(FaceRect other) {
        left = other.left;
        top = other.top;
        right = other.right;
        bottom = other.bottom;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        left = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        right = value;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        bottom = value;
    }
}
