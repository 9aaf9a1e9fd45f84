package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloader.DownloadMakeupHandle;

/**
 * Sends a parse failure to handleParseError together with the future captured at creation.
 */
final class ExceptionConsumer implements com.renvivel.thirdparty.io.reactivex.functions.Consumer<java.lang.Throwable> {

    private final com.renvivel.thirdparty.com.google.common.util.concurrent.ad future;

    private ExceptionConsumer(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future) {
        this.future = future;
    }

    public static com.renvivel.thirdparty.io.reactivex.functions.Consumer<java.lang.Throwable> create(com.renvivel.thirdparty.com.google.common.util.concurrent.ad future) {
        return new ExceptionConsumer(future);
    }

    @Override
    public void accept(java.lang.Throwable e) {
        DownloadMakeupHandle.handleParseError(future, e);
    }
}
