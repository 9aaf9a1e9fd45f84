/*
 * Ignores the list of finished downloads it receives and returns the component map given at
 * creation. downloadMappedImages therefore emits the map only after every image download has
 * succeeded, and an upstream error skips this step.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Function;

import java.util.Map;

final class DownloadCompleteMapper implements Function {

    private final int requestId;
    private final Map componentMap;

    private DownloadCompleteMapper(int requestId, Map componentMap) {
        this.requestId = requestId;
        this.componentMap = componentMap;
    }

    public static Function create(int requestId, Map componentMap) {
        return new DownloadCompleteMapper(requestId, componentMap);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        Logger.debug(IdSystemDataHelper.TAG, "[#" + requestId + "] #getDownloadImageObservable(); done");
        return componentMap;
    }
}
