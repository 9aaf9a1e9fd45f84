/*
 * Holds a SyncServerCallback and a Throwable that are already known at creation, and reports them
 * through TagHandler.reportSyncServerError when run() executes. SyncServerErrorConsumer, by
 * contrast, receives its error from a stream.
 */
package com.renvivel.perfectlib;

final class SyncServerErrorTask implements Runnable {
    private final TagHandler.SyncServerCallback callback;
    private final Throwable error;

    private SyncServerErrorTask(TagHandler.SyncServerCallback callback, Throwable e) {
        this.callback = callback;
        this.error = e;
    }

    public static Runnable create(TagHandler.SyncServerCallback callback, Throwable e) {
        return new SyncServerErrorTask(callback, e);
    }

    @Override
    public void run() {
        TagHandler.reportSyncServerError(callback, error);
    }
}
