/*
 * Adapts a makeup-template download into an RxJava function for use in flatMap. Each template
 * given to apply is passed, with the stored priority and cancel handle, to
 * IdSystemDataHelper.downloadPatternImages2, and that call's result is returned.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import io.reactivex.functions.Function;

final class EntryDownloader implements Function {
    private final Priority client;
    private final DownloadTaskCancelable context;

    private EntryDownloader(Priority client, DownloadTaskCancelable context){
        this.client = client;
        this.context = context;
    }

    public static Function create(Priority client, DownloadTaskCancelable context) {
        return new EntryDownloader(client, context);
    }

    @Override
    public Object apply(Object o) {
        // The input must be a MakeupTemplate; any other type throws ClassCastException.
        return IdSystemDataHelper.downloadPatternImages2((MakeupTemplate) o, client, context);
    }
}
