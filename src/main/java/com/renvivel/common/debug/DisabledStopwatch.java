/*
 * A Stopwatch whose startSplit always returns the shared no-op split, so it records and logs
 * nothing.
 */
package com.renvivel.common.debug;

import java.util.concurrent.TimeUnit;

final class DisabledStopwatch extends Stopwatch {
    DisabledStopwatch(String name, TimeUnit unit) {
        super(name, unit);
    }

    @Override
    public Split startSplit() {
        return NO_OP_SPLIT;
    }
}
