/*
 * An RxJava Consumer for error signals: it pairs the SkuData fixed at construction with each
 * received Throwable and passes both to SkuCacheStrategyHelper.onSkuDownloadFailed.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Consumer;

final class SkuDetailErrorConsumer implements Consumer {
    private final SkuData sku;

    private SkuDetailErrorConsumer(SkuData skuData) {
        this.sku = skuData;
    }

    public static Consumer of(SkuData skuData) {
        return new SkuDetailErrorConsumer(skuData);
    }

    @Override
    public void accept(Object obj) {
        SkuCacheStrategyHelper.onSkuDownloadFailed(sku, (Throwable) obj);
    }
}
