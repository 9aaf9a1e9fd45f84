/*
 * Maps a server product version to its GUID, turning the filtered server products into the list of
 * GUIDs whose masks must be fetched.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse.ProductVersion;
import io.reactivex.functions.Function;

final class SkuItemGuidExtractor implements Function<ProductVersion, String> {

    private static final SkuItemGuidExtractor INSTANCE = new SkuItemGuidExtractor();

    private SkuItemGuidExtractor() {

    }

    static Function<ProductVersion, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(final ProductVersion sku) {
        return sku.getProductGuid();
    }

}
