/*
 * Turns one batch of ids into the Observable of a TemplateRequest built at the priority fixed at
 * creation. getIdSystemData2 applies it with flatMap over batches of at most 30 ids, so the batch
 * requests run side by side until toList gathers them.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import io.reactivex.functions.Function;

import java.util.List;

final class IdGroupRequestMapper implements Function {

    private final int requestId;
    private final Priority networkConfig;

    private IdGroupRequestMapper(int requestId, Priority networkConfig) {
        this.requestId = requestId;
        this.networkConfig = networkConfig;
    }

    public static Function create(int requestId, Priority networkConfig) {
        return new IdGroupRequestMapper(requestId, networkConfig);
    }

    @Override
    public Object apply(Object ids) throws Exception {
        final List<String> idGroup = (List<String>) ids;
        Logger.debug(IdSystemDataHelper.TAG, "[#" + requestId + "] Factory#GetIdSystemDataBuilder(); idGroup.size()=" + idGroup.size());
        return new RequestFactory.TemplateRequest(idGroup).setPriority(networkConfig).createObservable().toObservable();
    }
}
