/*
 * Wraps a Cancelable as a Runnable: create captures it, and each run calls its cancel method, so
 * cancellation can be handed to any API that takes a Runnable.
 */
package com.renvivel.perfectlib;

final class CancelRunnable implements Runnable {
    private final Cancelable cancelable;

    private CancelRunnable(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public static Runnable create(Cancelable cancelable) {
        return new CancelRunnable(cancelable);
    }

    @Override
    public void run() {
        this.cancelable.cancel();
    }
}
