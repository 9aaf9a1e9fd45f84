/*
 * Adapts a Cancelable to Runnable: each run calls cancel on the Cancelable given to create, so a
 * cancel can be posted or scheduled as an ordinary task.
 */
package com.renvivel.perfectlib;

final class CancelableRunnable implements Runnable {
    private final Cancelable cancelable;

    private CancelableRunnable(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public static Runnable create(Cancelable cancelable) {
        return new CancelableRunnable(cancelable);
    }

    @Override
    public void run() {
        this.cancelable.cancel();
    }
}
