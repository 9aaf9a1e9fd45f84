/*
 * An RxJava Consumer for errors, bound to one SkuRecord; each received Throwable is passed,
 * together with that record, to SkuCacheStrategyHelper.onDownloadThenUpdateError.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import io.reactivex.functions.Consumer;

final class SkuErrorConsumer4 implements Consumer {

    private final SkuRecord record;

    private SkuErrorConsumer4(SkuRecord skuRecord) {
        this.record = skuRecord;
    }

    public static Consumer of(SkuRecord skuRecord) {
        return new SkuErrorConsumer4(skuRecord);
    }

    @Override
    public void accept(Object obj) {
        // The record goes first and the Throwable second.
        SkuCacheStrategyHelper.onDownloadThenUpdateError(this.record, (Throwable) obj);
    }
}
