package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.g;

import java.util.List;

final class MaskItemExtractor implements g<ProductMaskResponse, List<?>> {

    private static final MaskItemExtractor INSTANCE = new MaskItemExtractor();

    private MaskItemExtractor() {

    }

    static g<ProductMaskResponse, List<?>> getInstance() {
        return INSTANCE;
    }

    /**
     * Unwraps one chunk's response into its product list, so the chunks can be merged into one
     * list.
     */
    @Override
    public List<?> a(final ProductMaskResponse maskResponse) {
        return maskResponse.getProducts();
    }

}
