/*
 * Models the reply that maps SKU item guids to product guids. The products array holds one entry
 * per match, each with a product guid, a SKU guid and a product timestamp, read through getters.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class ProductGuidBySkuGuidResponse extends JsonHelper {
    private final List<ProductGuidEntry> products = Collections.emptyList();

    public List<ProductGuidEntry> getProducts() {
        return products;
    }

    @Gsonlizable
    public static final class ProductGuidEntry {
        /**
         * Starts as null rather than empty, so for an entry without productGUID, getProductGuid
         * returns null.
         */
        private final String productGUID = null;
        private final String skuGUID;
        private final long productLastModified;

        public ProductGuidEntry() {
            this.skuGUID = "";
            // -1 marks a timestamp the JSON did not supply; only toString reads this field.
            this.productLastModified = -1;
        }

        public String getProductGuid() {
            return productGUID;
        }

        public String getSkuGuid() {
            return skuGUID;
        }

        @Override
        public String toString() {
            return com.google.common.base.MoreObjects.toStringHelper("GetProductGuidBySkuGuidResponse$Product")
                                .add("productGUID", productGUID)
                                .add("skuGUID", skuGUID)
                                .add("productLastModified", productLastModified)
                                .toString();
        }
    }
}
