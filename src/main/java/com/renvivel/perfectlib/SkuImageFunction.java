/*
 * Adapts SkuCacheStrategyHelper.downloadIfNewer to an RxJava Function. A SkuRecord, an image
 * source and a cancelable download task are fixed at construction. Each incoming SkuData is passed
 * last, after those three, and the helper's return value becomes the mapped item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.Configuration.ImageSource;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import io.reactivex.functions.Function;

final class SkuImageFunction implements Function {
    /**
     * Holds a SkuRecord while apply receives SkuData; both reach the helper, the record first.
     */
    private final SkuRecord sku;
    private final ImageSource imageSource;
    private final DownloadTaskCancelable imageProcessor;

    private SkuImageFunction(SkuRecord skuRecord, ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        this.sku = skuRecord;
        this.imageSource = imageSource;
        this.imageProcessor = downloadTaskCancelable;
    }

    /**
     * Factory method with argument downloadTaskCancelable
     */
    public static Function of(SkuRecord skuRecord, ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkuImageFunction(skuRecord, imageSource, downloadTaskCancelable);
    }

    @Override
    public Object apply(Object data) {
        return SkuCacheStrategyHelper.downloadIfNewer(sku, imageSource, imageProcessor, (SkuData) data);
    }
}
