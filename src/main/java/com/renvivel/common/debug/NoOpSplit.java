/*
 * A split that measures nothing: stop always returns 0 and close does nothing.
 */
package com.renvivel.common.debug;

final class NoOpSplit implements Stopwatch.Split {

    @Override
    public long stop() {
        return 0;
    }

    @Override
    public void close() {

    }
}
