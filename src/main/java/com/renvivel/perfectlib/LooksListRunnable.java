package com.renvivel.perfectlib;

import java.util.List;

/**
 * Runnable that hands the captured list to LookHandler.handleLooksList each time run() is called.
 */
final class LooksListRunnable implements Runnable {
    private final LookHandler lookHandler;
    private final List list;

    private LooksListRunnable(LookHandler lookHandler, List list) {
        this.lookHandler = lookHandler;
        this.list = list;
    }

    public static Runnable create(LookHandler handler, List list) {
        return new LooksListRunnable(handler, list);
    }

    @Override
    public void run() {
        LookHandler.handleLooksList(this.lookHandler, this.list);
    }
}
