package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.a;

/**
 * Calls onSkuRecordComplete for the captured record each time it runs. It holds no other state.
 */
final class SkuAction implements a {

    private final SkuRecord record;

    private SkuAction(SkuRecord skuRecord) {
        this.record = skuRecord;
    }

    public static a of(SkuRecord skuRecord) {
        return new SkuAction(skuRecord);
    }

    @Override
    public void a() {
        SkuCacheStrategyHelper.onSkuRecordComplete(this.record);
    }
}
