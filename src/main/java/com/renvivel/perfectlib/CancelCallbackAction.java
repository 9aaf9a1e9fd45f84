/*
 * Adapts an EnableMappingModeCallback into an RxJava Action that reports cancellation: when run,
 * it logs a warning and fails the callback with a CancellationException.
 * ProductMappingUtility.enableMapping installs it as the doOnDispose hook of each mapping update,
 * so disposing an update still in flight fails its callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Logger;

import java.util.concurrent.CancellationException;

final class CancelCallbackAction implements io.reactivex.functions.Action {
    private final PerfectLib.EnableMappingModeCallback callback;

    private CancelCallbackAction(PerfectLib.EnableMappingModeCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action forCallback(PerfectLib.EnableMappingModeCallback callback) {
        return new CancelCallbackAction(callback);
    }

    @Override
    public void run() {
        Logger.warn(ProductMappingUtility.TAG, "there is an other update product task, cancel old one.");
        callback.onFailure(new CancellationException("previous product mapping updating task was cancelled by a new one"));
    }
}
