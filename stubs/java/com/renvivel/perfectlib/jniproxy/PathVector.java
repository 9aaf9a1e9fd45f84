// Stand-in for PathVector, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a vector of file paths, held in a Java list. size() is a
// long, as in the wrapper.
package com.renvivel.perfectlib.jniproxy;

import java.util.ArrayList;
import java.util.List;

public class PathVector {
    private final List<String> items = new ArrayList<>();

    public void add(String value) {
        items.add(value);
    }

    public String get(int index) {
        return items.get(index);
    }

    public long size() {
        return items.size();
    }
}
