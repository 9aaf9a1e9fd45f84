/*
 * Models the reply to the by-type product query: products holds each product guid with its
 * last-modified time.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class ProductVersionsResponse extends JsonHelper {
    @Gsonlizable
    public static final class ProductVersion {
        private final String productGUID;
        private final long lastModified;

        public ProductVersion() {
            this.productGUID = "";
            // The empty guid and -1 stay for keys the JSON omits, so -1 means no timestamp was
            // sent.
            this.lastModified = -1;
        }

        public String getProductGuid() {
            return productGUID;
        }

        public long getLastModified() {
            return lastModified;
        }
    }

    private final List<ProductVersion> products = Collections.emptyList();

    public List<ProductVersion> getProducts() {
        return products;
    }
}
