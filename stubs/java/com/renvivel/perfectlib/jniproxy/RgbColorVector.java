// Stand-in for RgbColorVector, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a vector of RGB colours, held in a Java list.
package com.renvivel.perfectlib.jniproxy;

import java.util.ArrayList;
import java.util.List;

public class RgbColorVector {
    private final List<RgbColor> items = new ArrayList<>();

    public void add(RgbColor value) {
        items.add(value);
    }
}
