/*
 * Stateless RxJava function, shared as a single instance, that maps each SKU record to its SKU
 * GUID string.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class SkuRecordFunction implements io.reactivex.functions.Function<com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord, String> {

    private static final SkuRecordFunction INSTANCE = new SkuRecordFunction();

    private SkuRecordFunction() {
    }

    public static io.reactivex.functions.Function<com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord record) {
        // A null record throws NullPointerException here, which the stream then carries as an
        // error.
        return record.getSkuGuid();
    }
}
