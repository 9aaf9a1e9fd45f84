/*
 * Runnable that holds one sync callback and, when run, passes it to SkuHandler.access$9200;
 * creating it does nothing, so the call happens only when some thread runs it.
 */
package com.renvivel.perfectlib;

final class SyncCallbackRunnable implements Runnable {
    
    public static Runnable create(SkuHandler.SyncServerCallback callback) {
        return new SyncCallbackRunnable(callback);
    }
    
    private final SkuHandler.SyncServerCallback callback;
    
    private SyncCallbackRunnable(SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        SkuHandler.access$9200(this.callback);
    }
}
