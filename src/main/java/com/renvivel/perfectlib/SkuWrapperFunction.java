/*
 * Adapts SkuCacheStrategyHelper.downloadTask to an RxJava Function. A SkuData, a network Priority
 * and a cancelable download task are fixed at construction. Each incoming
 * SkuDataForProtocol.DownloadTask is passed to the helper along with them, and the helper's result
 * becomes the mapped item.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Function;

final class SkuWrapperFunction implements Function {
    private final SkuData sku;
    /**
     * Despite its name, this field stores the Priority given to the factory.
     */
    private final Priority networkSession;
    private final DownloadTaskCancelable imageProcessor;

    private SkuWrapperFunction(SkuData skuData, Priority priority, DownloadTaskCancelable downloadTaskCancelable) {
        this.sku = skuData;
        this.networkSession = priority;
        this.imageProcessor = downloadTaskCancelable;
    }

    public static Function of(SkuData sku, Priority priority, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkuWrapperFunction(sku, priority, downloadTaskCancelable);
    }

    @Override
    public Object apply(Object data) {
        return SkuCacheStrategyHelper.downloadTask(sku, networkSession, imageProcessor, (SkuDataForProtocol.DownloadTask) data);
    }
}
