package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloader.DownloadMakeupHandle;

/**
 * This is the error side of ListResultConsumer. It passes the throwable and the captured future to
 * handleListError.
 */
final class ThrowableResultConsumer implements com.renvivel.thirdparty.io.reactivex.functions.Consumer<Throwable> {
    private final com.renvivel.thirdparty.com.google.common.util.concurrent.ad future;

    private ThrowableResultConsumer(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future) {
        this.future = future;
    }

    public static com.renvivel.thirdparty.io.reactivex.functions.Consumer<Throwable> create(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future) {
        return new ThrowableResultConsumer(future);
    }

    @Override
    public void accept(Throwable throwable) {
        DownloadMakeupHandle.handleListError(future, throwable);
    }
}
