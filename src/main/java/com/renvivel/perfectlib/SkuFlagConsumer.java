/*
 * RxJava consumer holding one SKU id; each value it receives is cast to Boolean and passed with
 * that id to SkuHandler.access$7600.
 */
package com.renvivel.perfectlib;

final class SkuFlagConsumer implements io.reactivex.functions.Consumer {
    
    public static io.reactivex.functions.Consumer create(String skuId) {
        return new SkuFlagConsumer(skuId);
    }
    
    private final String skuId;
    
    private SkuFlagConsumer(String skuId) {
        this.skuId = skuId;
    }
    
    @Override
    public void accept(Object t) {
        SkuHandler.access$7600(this.skuId, (Boolean)t);
    }
}
