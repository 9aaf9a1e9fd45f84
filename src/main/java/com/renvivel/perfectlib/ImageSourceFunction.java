/*
 * Adapts SkuCacheStrategyHelper.downloadContent to an RxJava Function. The image source,
 * cancelable download task and priority are fixed at construction. Each SkuData that flows through
 * apply is handed to downloadContent along with them, and that call's return value becomes the
 * mapped result.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.perfectlib.Configuration.ImageSource;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Function;

final class ImageSourceFunction implements Function {
    private final ImageSource imageSource;
    private final DownloadTaskCancelable imageProcessor;
    /**
     * Despite its name, this field holds the network Priority passed to the factory.
     */
    private final Priority networkSession;

    private ImageSourceFunction(ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, Priority priority) {
        this.imageSource = imageSource;
        this.imageProcessor = downloadTaskCancelable;
        this.networkSession = priority;
    }

    /**
     * Factory method for ImageSourceFunction
     */
    public static Function of(ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, Priority priority) {
        return new ImageSourceFunction(imageSource, downloadTaskCancelable, priority);
    }

    @Override
    public Object apply(Object data) {
        // An input that is not a SkuData fails the cast with a ClassCastException.
        return SkuCacheStrategyHelper.downloadContent(imageSource, imageProcessor, networkSession, (SkuData) data);
    }
}
