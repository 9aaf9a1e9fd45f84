// Stand-in for IrisRadius, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the iris radius of one face, a plain data holder held in a
// Java field.
package com.renvivel.perfectlib.jniproxy;

public class IrisRadius {
    private float radius;

    public IrisRadius() {
    }

    public IrisRadius(IrisRadius other) {
        radius = other.radius;
    }

    public float getRadius() {
        return radius;
    }
}
