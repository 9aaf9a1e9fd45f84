package com.torderio.ap.vmo.model.product;

import java.util.List;

/**
 * Body of POST v1/products/sku/brief: the SKU ids to describe.
 */
public class SkuInfoRequest {

    private List<String> p_sku_ids;

    public SkuInfoRequest(List<String> p_sku_ids) {
        this.p_sku_ids = p_sku_ids;
    }
}
