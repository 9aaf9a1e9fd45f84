/*
 * Maps a SkuSetsResponse to its payloads. queryAndSyncToDB applies it through concatMapIterable,
 * so each batch response is flattened into single payloads. Any other input type fails with
 * ClassCastException.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.Function;

final class ResponseBodyExtractor implements Function {
    private static final ResponseBodyExtractor INSTANCE = new ResponseBodyExtractor();

    private ResponseBodyExtractor() {
        // do nothing
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        final SkuSetsResponse response = (SkuSetsResponse) o;
        return response.getPayloads();
    }
}
