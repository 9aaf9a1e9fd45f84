/*
 * Holds the string list from PfCommon.init for this package; get returns null until set has run,
 * and each set replaces the earlier list.
 */
package com.renvivel.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StringListHolder {

    private static List<String> names;

    static void set(List<String> stringListNames) {
        names = Collections.unmodifiableList(new ArrayList<String>(stringListNames)); // defensive copy and make sure immutable
    }

    static List<String> get() {
        return names;
    }

}
