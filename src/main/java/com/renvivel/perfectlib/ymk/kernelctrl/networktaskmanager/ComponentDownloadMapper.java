/*
 * Maps one ColorEntry to the Maybe returned by its getDownloadMaybe, using the component id,
 * priority and download session fixed at creation. getDownloadIdSystemSingle uses it in
 * flatMapMaybe, so an entry whose Maybe completes empty adds nothing to the collected list.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.template.Template2.ColorEntry;
import io.reactivex.functions.Function;

final class ComponentDownloadMapper implements Function {

    private final int requestId;
    private final String componentId;
    private final Priority networkConfig;
    private final DownloadTaskCancelable downloadSession;

    private ComponentDownloadMapper(int requestId, String componentId, Priority networkConfig, DownloadTaskCancelable downloadSession) {
        this.requestId = requestId;
        this.componentId = componentId;
        this.networkConfig = networkConfig;
        this.downloadSession = downloadSession;
    }

    public static Function create(int requestId, String componentId, Priority networkConfig, DownloadTaskCancelable downloadSession) {
        return new ComponentDownloadMapper(requestId, componentId, networkConfig, downloadSession);
    }

    @Override
    public Object apply(Object entry) throws Exception {
        Logger.debug(IdSystemDataHelper.TAG, "[#" + requestId + "] component#getDownloadMaybe()");
        // The cast expects a ColorEntry. IdSystemTypeFilter runs earlier in the same chain and
        // passes on only ID_SYSTEM entries.
        return ((ColorEntry) entry)
                .getDownloadMaybe(componentId, networkConfig, downloadSession);
    }
}
