/*
 * Shared stateless function that casts a SkuSetsResponse and returns its getResult();
 * queryForCacheFirstThenUpdate uses it in concatMapIterable to flatten each batch response into
 * its individual items.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;

final class ResponsePayloadExtractor implements io.reactivex.functions.Function
{
    private static final ResponsePayloadExtractor INSTANCE = new ResponsePayloadExtractor();

    private ResponsePayloadExtractor()
    {
    }

    public static io.reactivex.functions.Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object v)
    {
        return ((SkuSetsResponse) v).getResult();
    }
}
