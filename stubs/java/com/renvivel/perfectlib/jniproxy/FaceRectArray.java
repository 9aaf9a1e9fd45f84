// Stand-in for FaceRectArray, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the array the engine fills with the detected face boxes,
// held in a Java list. An index past the end reads as a new empty box, as a preallocated native
// array would.
package com.renvivel.perfectlib.jniproxy;

import java.util.ArrayList;
import java.util.List;

public class FaceRectArray {
    private final List<FaceRect> items = new ArrayList<>();

    public FaceRect getItem(int index) {
        while (items.size() <= index) {
            items.add(new FaceRect());
        }
        return items.get(index);
    }
}
