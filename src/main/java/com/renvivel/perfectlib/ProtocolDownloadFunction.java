/*
 * RxJava function used in downloadSkuByProtocolMethod's flatMap: it takes the SkuDataForProtocol
 * built for one SKU and runs each of its download tasks, gathering their results into one list.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

final class ProtocolDownloadFunction implements io.reactivex.functions.Function
{
    private final SkuData sku;
    private final NetworkTaskManager.Priority priority;
    private final DownloadTaskCancelable helper;

    private ProtocolDownloadFunction(final SkuData sku, final NetworkTaskManager.Priority priority, final DownloadTaskCancelable helper)
    {
        this.sku = sku;
        this.priority = priority;
        this.helper = helper;
    }

    public static io.reactivex.functions.Function create(final SkuData sku, final NetworkTaskManager.Priority priority, final DownloadTaskCancelable helper)
    {
        return new ProtocolDownloadFunction(sku, priority, helper);
    }

    @Override
    public Object apply(final Object v)
    {
        // SkuWrapperFunction turns each task into a Single using the captured SKU, priority and
        // cancel helper; flatMapSingle emits results in completion order rather than task order,
        // toList emits only once every task has succeeded, an error from any task fails the whole
        // list, and an empty task list yields an empty list.
        return io.reactivex.Observable.fromIterable(((SkuDataForProtocol) v).unmodifiableTasks)
                .flatMapSingle(SkuWrapperFunction.of(sku, priority, helper))
                .toList();
    }
}
