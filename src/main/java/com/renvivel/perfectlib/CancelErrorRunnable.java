/*
 * Reports a released SDK: when run, it hands the stored callback an IllegalStateException, so it
 * can be posted in place of work that needs the SDK.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class CancelErrorRunnable implements Runnable {
    private final ProgressResultCallback callback;

    private CancelErrorRunnable(ProgressResultCallback callback) {
        this.callback = callback;
    }

    static Runnable create(ProgressResultCallback callback) {
        return new CancelErrorRunnable(callback);
    }

    @Override
    public void run() {
        callback.error(new IllegalStateException("SDK released."));
    }
}
