/*
 * Captures a MakeupCam.Callback so that a later run() calls its onSuccess().
 */
package com.renvivel.perfectlib;

final class SuccessNotifier implements Runnable {
    private final MakeupCam.Callback callback;

    private SuccessNotifier(MakeupCam.Callback callback) {
        this.callback = callback;
    }

    public static Runnable create(MakeupCam.Callback callback) {
        return new SuccessNotifier(callback);
    }

    @Override
    public void run() {
        // A null callback throws NullPointerException here, when run() executes rather than at
        // creation.
        this.callback.onSuccess();
    }
}
