/*
 * Builds a request task for the look list: the supplier assembles query parameters from the
 * digest, and a Gson converter on the shared JsonHelper.GSON parses the body into a LookResponse.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look;

import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

public final class LookRequestFactory {
    public static RequestTask.Builder<LookResponse> createRequest(String digest) {
        return new RequestTask.Builder<>(LookRequestSupplier.create(digest), new ResponseConverter.GsonResponseConverter<>(JsonHelper.GSON, new LookTypeToken()));
    }
}
