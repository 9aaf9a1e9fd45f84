/*
 * Models the product mapping reply. Each result entry links a SKU guid and product id to a list of
 * per-item shade ids, with empty defaults for keys the JSON omits.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public class ProductMappingResponse extends JsonHelper{
    /**
     * The constructor is private, but Gson still reaches it by reflection.
     */
    private ProductMappingResponse() {
    }

    @Gsonlizable
    public static final class SkuItemShade {
        public final String skuItemGUID;
        public final String shadetId;

        private SkuItemShade() {
            skuItemGUID = "";
            shadetId = "";
        }
    }

    @Gsonlizable
    public static final class ProductMappingEntry {
        public final String skuGUID;
        public final String productId;
        public final List<SkuItemShade> items;

        private ProductMappingEntry() {
            skuGUID = "";
            productId = "";
            items = Collections.emptyList();
        }
    }

    private final List<ProductMappingEntry> result = Collections.emptyList();

    public List<ProductMappingEntry> getResult() {
        // Returns the parsed list itself, not a read-only view as the SkuSet response classes do.
        return result;
    }
}
