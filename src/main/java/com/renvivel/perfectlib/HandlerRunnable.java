/*
 * Runnable bound to one LookHandler; running it calls releaseResources on that handler, so the
 * release happens on whatever thread runs the task.
 */
package com.renvivel.perfectlib;

final class HandlerRunnable implements Runnable {
    private final LookHandler lookHandler;

    private HandlerRunnable(LookHandler lookHandler) {
        this.lookHandler = lookHandler;
    }

    public static Runnable create(LookHandler handler) {
        return new HandlerRunnable(handler);
    }

    @Override
    public void run() {
        this.lookHandler.releaseResources();
    }
}
