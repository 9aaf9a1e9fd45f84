/*
 * RxJava Function that binds a SkuHandler and a DownloadTask at creation; apply casts each item to
 * String and returns SkuHandler.access$21400's result for the handler, the task and that string.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.DownloadTask;
import io.reactivex.functions.Function;

final class SkuKeyFunction implements Function {
    private final SkuHandler handler;
    private final DownloadTask source;

    private SkuKeyFunction(SkuHandler handler, DownloadTask source) {
        this.handler = handler;
        this.source = source;
    }

    public static Function create(SkuHandler handler, DownloadTask source) {
        return new SkuKeyFunction(handler, source);
    }

    @Override
    public Object apply(Object object) {
        return SkuHandler.access$21400(this.handler, this.source, (String) object);
    }
}
