// Stand-in for StringVector, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a vector of strings, held in a Java list. size() is a long,
// as in the wrapper; add is overridable (core/ArgsChecker subclasses it).
package com.renvivel.perfectlib.jniproxy;

import java.util.ArrayList;
import java.util.List;

public class StringVector {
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
