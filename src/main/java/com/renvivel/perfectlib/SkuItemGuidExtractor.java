package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse.ProductVersion;
import com.renvivel.thirdparty.io.reactivex.functions.g;

final class SkuItemGuidExtractor implements g<ProductVersion, String> {

    private static final SkuItemGuidExtractor INSTANCE = new SkuItemGuidExtractor();

    private SkuItemGuidExtractor() {

    }

    static g<ProductVersion, String> getInstance() {
        return INSTANCE;
    }

    /**
     * Reduces each kept server product to the GUID whose mask must be fetched.
     */
    @Override
    public String a(final ProductVersion sku) {
        return sku.getProductGuid();
    }

}
