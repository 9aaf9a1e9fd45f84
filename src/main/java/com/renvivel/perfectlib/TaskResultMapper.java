/*
 * RxJava Function that binds a SkuDataForProtocol.IdcFilesDownloader and a
 * NetworkTaskManager.Priority at creation, and for each NetworkTaskUtils item returns
 * IdcFilesDownloader.access$4200's result for those two plus the item.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskUtils;
import io.reactivex.functions.Function;

final class TaskResultMapper implements Function {
    private final SkuDataForProtocol.IdcFilesDownloader cache;
    private final NetworkTaskManager.Priority request;

    private TaskResultMapper(SkuDataForProtocol.IdcFilesDownloader cache, NetworkTaskManager.Priority request) {
        this.cache = cache;
        this.request = request;
    }

    public static Function create(SkuDataForProtocol.IdcFilesDownloader cache, NetworkTaskManager.Priority request) {
        return new TaskResultMapper(cache, request);
    }

    @Override
    public Object apply(Object object) {
        // This is IdcFilesDownloader's access$4200, not the ImageDownloader method of the same
        // name that ListConverter calls; each nested class has its own, with different parameters.
        return SkuDataForProtocol.IdcFilesDownloader.access$4200(this.cache, this.request, (NetworkTaskUtils) object);
    }
}
