/*
 * Sends one server request for the masks of a chunk of product GUIDs and returns its response as a
 * single, so MaskQueryMapper can issue the chunks one after another.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import io.reactivex.functions.Function;
import io.reactivex.SingleSource;

import java.util.List;

final class MaskFetchFunction implements Function<List<String>, SingleSource<ProductMaskResponse>> {

    private static final MaskFetchFunction INSTANCE = new MaskFetchFunction();

    private MaskFetchFunction() {

    }

    static Function<List<String>, SingleSource<ProductMaskResponse>> getInstance() {
        return INSTANCE;
    }

    @Override
    public SingleSource<ProductMaskResponse> apply(final List<String> guidChunk) {
        return new RequestFactory.SkuListRequest(guidChunk).createObservable();
    }

}
