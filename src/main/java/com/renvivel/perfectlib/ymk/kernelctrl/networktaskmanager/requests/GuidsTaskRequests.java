/*
 * Package-level accessors for NetworkRequests.guidsRequest: one wraps guids and the mainBody flag
 * in a new GuidsTaskRequestSupplier, the other returns the shared TaskResultParser.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.network.ResultProvider;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetMakeupItemListResponse;

import java.util.Collection;

public final class GuidsTaskRequests {
    static ResultProvider createSupplier(Collection<String> guids, boolean mainBody) {
        return GuidsTaskRequestSupplier.create(guids, mainBody);
    }

    static ResponseConverter<GetMakeupItemListResponse> parser() {
        return TaskResultParser.instance();
    }
}
