/*
 * Builds parameters for the ID system data URL that hold only the ids joined by RequestUtils, with
 * no common parameters.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;

final class IdsRequestSupplier implements ResultProvider {
    private final Collection guids;

    public static ResultProvider create(Collection guids) {
        return new IdsRequestSupplier(guids);
    }

    private IdsRequestSupplier(Collection guids) {
        this.guids = guids;
    }

    @Override
    public RequestParams get() {
        RequestParams params = new RequestParams(NetworkManager.ServiceUrls.getIdSystemDataUrl());
        // The stored collection is read when get runs, not at creation, so changes made to it
        // after create show up in the request.
        params.put("ids", RequestUtils.joinGuids(guids));
        return params;
    }
}
