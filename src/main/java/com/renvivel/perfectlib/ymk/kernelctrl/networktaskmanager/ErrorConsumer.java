package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ad;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * Forwards a stream error to handleError, along with the listener captured at creation.
 */
final class ErrorConsumer implements Consumer {
    private final ad listener;

    public static Consumer create(ad listener) {
        return new ErrorConsumer(listener);
    }

    private ErrorConsumer(ad listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object t) {
        MakeupDownloads.DownloadMakeupHandle.handleError(listener, (Throwable) t);
    }
}
