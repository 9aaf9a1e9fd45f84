/*
 * Starts the download of one NetworkTaskUtils component and returns the result of handle.observe,
 * which downloadMappedImages consumes through flatMapSingle. componentId carries the template's
 * attr_guid.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Downloader;
import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

import java.util.Collections;

final class ImageDownloadMapper implements Function {

    private final DownloadTaskCancelable downloadSession;
    private final String componentId;
    private final Priority networkConfig;
    private final int requestId;

    private ImageDownloadMapper(DownloadTaskCancelable downloadSession, String componentId, Priority networkConfig, int requestId) {
        this.downloadSession = downloadSession;
        this.componentId = componentId;
        this.networkConfig = networkConfig;
        this.requestId = requestId;
    }

    public static Function create(DownloadTaskCancelable downloadSession, String componentId, Priority networkConfig, int requestId) {
        return new ImageDownloadMapper(downloadSession, componentId, networkConfig, requestId);
    }

    @Override
    public Object apply(Object componentTypeToResource) throws Exception {
        // This is called before any request is built, so a session that has been canceled starts
        // no further download.
        downloadSession.throwIfCanceled();
        final NetworkTaskUtils util = (NetworkTaskUtils) componentTypeToResource;
        final Downloader handle = NetworkTaskUtils.buildRequest(componentId, util, networkConfig).start(NetworkTaskManagerHolder.getNetworkClient());
        // The handle is registered with the session as a disposable, so the session holds every
        // download started for it.
        downloadSession.addDisposableList(Collections.singletonList(DownloadTaskCancelable.toDisposable(handle)));
        Logger.debug(IdSystemDataHelper.TAG, "[#" + requestId + "] #getDownloadImageObservable(); DownloadHandle#startDownload()");
        return handle.observe((io.reactivex.functions.Consumer) null);
    }

}
