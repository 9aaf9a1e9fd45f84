/*
 * RxJava error consumer that hands each throwable it receives to
 * DownloadMakeupHandle.handleParseError, together with the settable future captured at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ExceptionConsumer implements io.reactivex.functions.Consumer<java.lang.Throwable> {

    private final com.google.common.util.concurrent.SettableFuture future;

    private ExceptionConsumer(com.google.common.util.concurrent.SettableFuture future) {
        this.future = future;
    }

    public static io.reactivex.functions.Consumer<java.lang.Throwable> create(com.google.common.util.concurrent.SettableFuture future) {
        return new ExceptionConsumer(future);
    }

    @Override
    public void accept(java.lang.Throwable e) {
        // The consumer holds no state besides the future, so every call made on one instance
        // targets the same future.
        DownloadMakeupHandle.handleParseError(future, e);
    }
}
