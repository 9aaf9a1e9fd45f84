/*
 * Models the SKU tree reply: a message digest plus a list of SKU guids with last-modified times,
 * which Gson fills through the package-private constructors.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class SkuTreeResponse extends JsonHelper {
    @SerializedName("messagedigest")
    private final String messageDigest;
    private final List<SkuTreeEntry> skus;

    SkuTreeResponse() {
        messageDigest = "";
        skus = Collections.emptyList();
    }

    public String getMessageDigest() {
        // Passes the raw digest through ValueUtils.normalizeString before returning it.
        return ValueUtils.normalizeString(messageDigest);
    }

    public List<SkuTreeEntry> getSkus() {
        return skus;
    }

    @Gsonlizable
    public static final class SkuTreeEntry {
        @SerializedName("skuGUID")
        private final String skuGuid;
        private final long lastModified;

        SkuTreeEntry() {
            skuGuid = "";
            // -1 stays when lastModified is absent; no getter reads it, and toString prints only
            // the guid.
            lastModified = -1L;
        }

        public String getSkuGuid() {
            return skuGuid;
        }

        @Override
        public String toString() {
            return "skuGuid=" + skuGuid;
        }
    }
}
