package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ad;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Binds a cache builder and listener so that handleDownloadedFile can be called from a reactive
 * subscribe step.
 */
final class DownloadedFileConsumer implements Consumer {
    private final ad listener;
    private final DownloadImage.Builder cache;

    public static Consumer create(DownloadImage.Builder cache, ad listener) {
        return new DownloadedFileConsumer(cache, listener);
    }

    private DownloadedFileConsumer(DownloadImage.Builder cache, ad listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void accept(Object t) {
        // The emitted item must be a File; anything else throws ClassCastException before the
        // handler runs.
        MakeupDownloads.DownloadMakeupHandle.handleDownloadedFile(cache, listener, (File) t);
    }
}
