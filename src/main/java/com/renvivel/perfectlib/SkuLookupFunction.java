/*
 * RxJava function carrying a cancelable download source and a lookup map; each input is cast to
 * String and handed with both to SkuHandler.access$8700, whose return value becomes the output.
 * The map is held by reference, so later changes to it are seen here.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;

final class SkuLookupFunction implements io.reactivex.functions.Function {
    
    public static io.reactivex.functions.Function create(DownloadTaskCancelable src, Map lookup) {
        return new SkuLookupFunction(src, lookup);
    }
    
    private final DownloadTaskCancelable source;
    private final Map lookup;
    
    private SkuLookupFunction(DownloadTaskCancelable src, Map lookup) {
        this.source = src;
        this.lookup = lookup;
    }
    
    @Override
    public Object apply(Object t) {
        return SkuHandler.access$8700(source, lookup, (String)t);
    }
}
