/*
 * RxJava error callback that casts each received item to Throwable and passes it, with the
 * SettableFuture fixed at creation, to the static handleError handler in
 * MakeupDownloads.DownloadMakeupHandle.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final SettableFuture listener;

    public static Consumer create(SettableFuture listener) {
        return new ErrorConsumer(listener);
    }

    private ErrorConsumer(SettableFuture listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object t) {
        MakeupDownloads.DownloadMakeupHandle.handleError(listener, (Throwable) t);
    }
}
