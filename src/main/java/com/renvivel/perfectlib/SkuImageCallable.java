/*
 * Deferred SKU image download: call passes the SkuRecord, the Configuration.ImageSource and the
 * DownloadTaskCancelable bound at creation to ApplyEffectUtility.downloadSkuImage and returns its
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;

import java.util.concurrent.Callable;

final class SkuImageCallable implements Callable {
    private final SkuRecord skuRecord;
    private final Configuration.ImageSource imageSource;
    /**
     * Keeping the cancelable with the task ties the download to the same cancel handle whenever
     * call runs, which may be well after create.
     */
    private final DownloadTaskCancelable downloadTaskCancelable;

    private SkuImageCallable(SkuRecord skuRecord, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        this.skuRecord = skuRecord;
        this.imageSource = imageSource;
        this.downloadTaskCancelable = downloadTaskCancelable;
    }

    public static Callable create(SkuRecord record, Configuration.ImageSource source, DownloadTaskCancelable cancelable) {
        return new SkuImageCallable(record, source, cancelable);
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.downloadSkuImage(this.skuRecord, this.imageSource, this.downloadTaskCancelable);
    }
}
