/*
 * An RxJava Consumer that passes each List it receives to SkuHandler.access$10500, together with
 * the DownloadTaskCancelable and SkuDataForProtocol it captured when created.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;

import java.util.List;

final class SkuListConsumer3 implements Consumer {
    private final DownloadTaskCancelable repo;
    private final SkuDataForProtocol data;

    private SkuListConsumer3(DownloadTaskCancelable repo, SkuDataForProtocol data) {
        this.repo = repo;
        this.data = data;
    }

    public static Consumer create(DownloadTaskCancelable repo, SkuDataForProtocol data) {
        return new SkuListConsumer3(repo, data);
    }

    @Override
    public void accept(Object ids) {
        // The list is cast without checking its elements, so its contents go on to SkuHandler
        // unchanged.
        SkuHandler.access$10500(this.repo, this.data, (List) ids);
    }
}
