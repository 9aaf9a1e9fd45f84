/*
 * Adapts a thumbnail-template download into an RxJava function for use in flatMap. Each template
 * given to apply is passed, with the stored priority and cancel handle, to
 * IdSystemDataHelper.downloadTextureImages2, and that call's result is returned.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate;
import io.reactivex.functions.Function;

final class HandleDownloader implements Function {
    private final Priority client;
    private final DownloadTaskCancelable context;

    private HandleDownloader(Priority client, DownloadTaskCancelable context){
        this.client = client;
        this.context = context;
    }

    public static Function create(Priority client, DownloadTaskCancelable context) {
        return new HandleDownloader(client, context);
    }

    @Override
    public Object apply(Object o) {
        // The input must be a ThumbnailTemplate; any other type throws ClassCastException.
        return IdSystemDataHelper.downloadTextureImages2((ThumbnailTemplate) o, client, context);
    }
}
