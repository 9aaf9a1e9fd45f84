/*
 * RxJava function that binds a cancelable download source, one SKU id and a lookup map, then maps
 * each response wrapper it receives to whatever SkuHandler.access$8800 returns for those four
 * values. The map is held by reference, so the creator and this function share the same object.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;

final class SkuResponseFunction implements io.reactivex.functions.Function {
    
    public static io.reactivex.functions.Function create(DownloadTaskCancelable src, String skuId, Map lookup) {
        return new SkuResponseFunction(src, skuId, lookup);
    }
    
    private final DownloadTaskCancelable source;
    private final String skuId;
    private final Map lookup;
    
    private SkuResponseFunction(DownloadTaskCancelable src, String skuId, Map lookup) {
        this.source = src;
        this.skuId = skuId;
        this.lookup = lookup;
    }
    
    @Override
    public Object apply(Object t) {
        return SkuHandler.access$8800(source, skuId, lookup, (RequestTask.ResponseWrapper)t);
    }
}
