/*
 * Models a JSON reply whose result array lists SKU sets by guid, type and last-modified time. Gson
 * fills it through the no-argument constructors, and getResult hands callers a read-only view of
 * that array.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class SkuSetListResponse extends JsonHelper {
    private final List<SkuSetItem> result = Collections.emptyList();

    public List<SkuSetItem> getResult() {
        return Collections.unmodifiableList(result);
    }

    @Gsonlizable
    public static final class SkuSetItem {

        @SerializedName("guid")
        public final String skuSetId;

        public final String type;

        public final Long lastModified;

        /**
         * These defaults stay for any key missing from a JSON item: an empty id and type, and
         * lastModified 0.
         */
        SkuSetItem() {
            skuSetId = "";
            type = "";
            lastModified = 0L;
        }
    }
}
