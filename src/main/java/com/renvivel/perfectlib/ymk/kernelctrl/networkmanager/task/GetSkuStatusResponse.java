/*
 * Parses an OK response's "skuStatus" array into SkuStatusInfo objects and reads
 * lookListLastModified. A non-OK status leaves the array and list null and the timestamp 0. When
 * the key is absent, the list is also null rather than empty.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuStatusInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager.ResponseStatus;
import com.google.common.primitives.Longs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class GetSkuStatusResponse extends BaseResponse2 {

    private final JSONArray skuStatusArray;

    private final List<SkuStatusInfo> skuStatuses;

    private final long lookListLastModified;

    public GetSkuStatusResponse(String response) throws JSONException {
        super(response);

        if (status != ResponseStatus.OK) {
            skuStatusArray = null;
            skuStatuses = null;
            lookListLastModified = 0;
            return;
        }

        if (jsonBody.has("skuStatus")) {
            skuStatusArray = jsonBody.getJSONArray("skuStatus");

            int size = skuStatusArray.length();
            skuStatuses = new ArrayList<>(size);
            for (int i = 0; i < size; ++i) {
                skuStatuses.add(new SkuStatusInfo(skuStatusArray.getJSONObject(i)));
            }
        } else {
            skuStatusArray = null;
            skuStatuses = null;
        }

        // A missing key gives "0", and non-numeric text makes tryParse return null, which also
        // becomes 0; for example, "12345" becomes 12345 and "abc" becomes 0.
        Long lookListLastModified = Longs.tryParse(jsonBody.optString("lookListLastModified", "0"));
        this.lookListLastModified = lookListLastModified == null ? 0 : lookListLastModified;
    }
}
