package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look;

import com.renvivel.common.network.ApiRequest;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

public final class LookRequestFactory {
    /**
     * Builds the look-list request and parses the body into LookResponse with the shared GSON
     * instance.
     */
    public static ApiRequest.Builder<LookResponse> createRequest(String digest) {
        return new ApiRequest.Builder<>(LookRequestSupplier.create(digest), new ResponseConverter.GsonResponseConverter<>(JsonHelper.GSON, new LookTypeToken()));
    }
}
