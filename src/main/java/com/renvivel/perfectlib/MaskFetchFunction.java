package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import com.renvivel.thirdparty.io.reactivex.functions.g;
import com.renvivel.thirdparty.io.reactivex.q;

import java.util.List;

final class MaskFetchFunction implements g<List<String>, q<ProductMaskResponse>> {

    private static final MaskFetchFunction INSTANCE = new MaskFetchFunction();

    private MaskFetchFunction() {

    }

    static g<List<String>, q<ProductMaskResponse>> getInstance() {
        return INSTANCE;
    }

    /**
     * One request per chunk, so each request carries at most 30 GUIDs.
     */
    @Override
    public q<ProductMaskResponse> a(final List<String> guidChunk) {
        return new RequestFactory.SkuListRequest(guidChunk).request();
    }

}
