/*
 * Guava callback that passes cancellation of the future it was given on to a downloader. Successes
 * are ignored, and only the failure path acts.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class CancelOnFailureCallback implements com.google.common.util.concurrent.FutureCallback<com.renvivel.common.network.Pair2.FilePair> {

    final com.google.common.util.concurrent.ListenableFuture future;
    final com.renvivel.common.network.Downloader downloader;

    CancelOnFailureCallback(com.google.common.util.concurrent.ListenableFuture future, com.renvivel.common.network.Downloader downloader) {
        this.future = future;
        this.downloader = downloader;
    }

    @Override
    public void onSuccess(com.renvivel.common.network.Pair2.FilePair result) {

    }

    @Override
    public void onFailure(Throwable t) {
        // Guava reports a cancel through onFailure, so this check tells a cancel apart from an
        // ordinary error; nothing is done for an ordinary error.
        if (future.isCancelled()) {
            downloader.cancel();
        }
    }
}
