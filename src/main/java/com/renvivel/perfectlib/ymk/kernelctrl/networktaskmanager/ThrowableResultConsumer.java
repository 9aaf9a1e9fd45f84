/*
 * RxJava error consumer that hands each throwable it receives to
 * DownloadMakeupHandle.handleListError, together with the settable future captured at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ThrowableResultConsumer implements io.reactivex.functions.Consumer<Throwable> {
    private final com.google.common.util.concurrent.SettableFuture future;

    private ThrowableResultConsumer(com.google.common.util.concurrent.SettableFuture future) {
        this.future = future;
    }

    public static io.reactivex.functions.Consumer<Throwable> create(com.google.common.util.concurrent.SettableFuture future) {
        return new ThrowableResultConsumer(future);
    }

    @Override
    public void accept(Throwable throwable) {
        // Every error this instance receives targets the same future, so one instance serves one
        // pending result.
        DownloadMakeupHandle.handleListError(future, throwable);
    }
}
