// Stand-in for Uma, the analytics client com.renvivel.uma (not part of the project): the sink the
// SDK's event recorder writes to. A plain stand-in: events go nowhere.
package com.renvivel.uma;

import java.util.Map;

public final class Uma {

    private Uma() {
    }

    public static void recordEvent(String name, Map parameters, int count) {
    }

    public static void flush() {
    }
}
