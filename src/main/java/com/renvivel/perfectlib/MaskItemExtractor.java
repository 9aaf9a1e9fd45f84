/*
 * Pulls the list of mask items out of one mask response so the responses of all GUID chunks can be
 * flattened into a single list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import io.reactivex.functions.Function;

import java.util.List;

final class MaskItemExtractor implements Function<ProductMaskResponse, List<?>> {

    private static final MaskItemExtractor INSTANCE = new MaskItemExtractor();

    private MaskItemExtractor() {

    }

    static Function<ProductMaskResponse, List<?>> getInstance() {
        return INSTANCE;
    }

    @Override
    public List<?> apply(final ProductMaskResponse maskResponse) {
        return maskResponse.getProducts();
    }

}
