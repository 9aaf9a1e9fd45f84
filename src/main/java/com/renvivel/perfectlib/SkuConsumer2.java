/*
 * A stateless, single shared RxJava Consumer that casts each emitted item to SkuRecord and passes
 * it to SkuCacheStrategyHelper.onSkuDownloaded.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import io.reactivex.functions.Consumer;

final class SkuConsumer2 implements Consumer {

    private static final SkuConsumer2 INSTANCE = new SkuConsumer2();

    private SkuConsumer2() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        SkuCacheStrategyHelper.onSkuDownloaded((SkuRecord) obj);
    }
}
