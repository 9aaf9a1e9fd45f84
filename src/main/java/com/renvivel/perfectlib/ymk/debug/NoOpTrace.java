/*
 * Shared trace handed out while debug logging is off; closing it touches no stack and logs
 * nothing.
 */
package com.renvivel.perfectlib.ymk.debug;

final class NoOpTrace implements DebugTrace.Trace {

    private static final NoOpTrace INSTANCE = new NoOpTrace();

    private NoOpTrace() { }

    public static DebugTrace.Trace getInstance() {
        return INSTANCE;
    }

    @Override
    public void close() {}
}
