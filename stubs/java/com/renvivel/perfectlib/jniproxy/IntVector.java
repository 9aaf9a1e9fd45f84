// Stand-in for IntVector, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a vector of ints, held in a Java list. size() is a long, as
// in the wrapper.
package com.renvivel.perfectlib.jniproxy;

import java.util.ArrayList;
import java.util.List;

public class IntVector {
    private final List<Integer> items = new ArrayList<>();

    public void add(int value) {
        items.add(value);
    }

    public long size() {
        return items.size();
    }
}
