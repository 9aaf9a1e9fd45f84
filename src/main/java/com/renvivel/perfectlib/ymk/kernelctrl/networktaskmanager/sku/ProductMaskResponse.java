/*
 * Models the product mask reply: for each product guid, products lists a mask of item guids and a
 * last-modified time, with a getter for each part.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class ProductMaskResponse extends JsonHelper {
    @Gsonlizable
    public static final class ProductMask {
        /**
         * Empty by default, so getItemGuids yields an empty list when the JSON mask has no
         * itemGuids key.
         */
        private final List<String> itemGuids = Collections.emptyList();

        public ProductMask() {
        }

        public List<String> getItemGuids() {
            return itemGuids;
        }
    }

    @Gsonlizable
    public static final class ProductMaskEntry {
        private final String productGUID;
        private final ProductMask mask;
        private final long lastModified;

        public ProductMaskEntry() {
            this.productGUID = "";
            // A fresh empty mask rather than null, so getMask().getItemGuids() works even for
            // entries sent without a mask key; -1 below marks a missing lastModified.
            this.mask = new ProductMask();
            this.lastModified = -1;
        }

        public String getProductGuid() {
            return productGUID;
        }

        public ProductMask getMask() {
            return mask;
        }

        public long getLastModified() {
            return lastModified;
        }
    }

    private final List<ProductMaskEntry> products = Collections.emptyList();

    public List<ProductMaskEntry> getProducts() {
        return products;
    }
}
