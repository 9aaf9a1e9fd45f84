/*
 * An RxJava Function that turns each incoming Map into the result of SkuHandler.access$9500,
 * passing along the owning SkuHandler, a DownloadTaskCancelable and a list of guids captured at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class SkuMapBuilder implements Function {
    private final SkuHandler handler;
    private final DownloadTaskCancelable repo;
    private final List guids;

    private SkuMapBuilder(SkuHandler instance, DownloadTaskCancelable repo, List guids) {
        this.handler = instance;
        this.repo = repo;
        this.guids = guids;
    }

    public static Function create(SkuHandler instance, DownloadTaskCancelable repo, List guids) {
        return new SkuMapBuilder(instance, repo, guids);
    }

    @Override
    public Object apply(Object skuMap) {
        // An item that is not a Map fails at this cast before SkuHandler runs.
        return SkuHandler.access$9500(this.handler, this.repo, this.guids, (Map) skuMap);
    }
}
