package com.torderio.ap.vmo.model.wishlist;

import java.util.List;

/**
 * Body of PUT catalogs/oo_rc/products/purchasability: the SKUs to check.
 */
public class SkuPurchasableRequest {

    private List<String> skus;

    public void setSkus(List<String> skus) {
        this.skus = skus;
    }
}
