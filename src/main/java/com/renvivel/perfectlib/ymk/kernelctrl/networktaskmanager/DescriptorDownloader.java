/*
 * Adapts a palette-template download into an RxJava function for use in flatMap. Each template
 * given to apply is passed, with the stored priority and cancel handle, to
 * IdSystemDataHelper.downloadPaletteImages2, and that call's result is returned.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import io.reactivex.functions.Function;

final class DescriptorDownloader implements Function {
    private final Priority client;
    private final DownloadTaskCancelable context;

    private DescriptorDownloader(Priority client, DownloadTaskCancelable context){
        this.client = client;
        this.context = context;
    }

    public static Function create(Priority client, DownloadTaskCancelable context) {
        return new DescriptorDownloader(client , context);
    }

    @Override
    public Object apply(Object o) {
        // The input must be a PaletteTemplate; any other type throws ClassCastException.
        return IdSystemDataHelper.downloadPaletteImages2((PaletteTemplate) o, client, context);
    }
}
