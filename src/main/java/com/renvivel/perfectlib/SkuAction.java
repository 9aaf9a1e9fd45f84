/*
 * An RxJava Action bound to one SkuRecord; each run passes that same record to
 * SkuCacheStrategyHelper.onDownloadThenUpdateEnd, so the end callback receives the record it was
 * built for.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import io.reactivex.functions.Action;

final class SkuAction implements Action {

    private final SkuRecord record;

    private SkuAction(SkuRecord skuRecord) {
        this.record = skuRecord;
    }

    public static Action of(SkuRecord skuRecord) {
        return new SkuAction(skuRecord);
    }

    @Override
    public void run() {
        SkuCacheStrategyHelper.onDownloadThenUpdateEnd(this.record);
    }
}
