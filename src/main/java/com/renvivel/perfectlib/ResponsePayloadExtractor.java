package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;

/**
 * Unwraps a SkuSetsResponse to its result. Any other input fails the cast. It is stateless, so one
 * instance is shared.
 */
final class ResponsePayloadExtractor implements com.renvivel.thirdparty.io.reactivex.functions.g
{
    private static final ResponsePayloadExtractor INSTANCE = new ResponsePayloadExtractor();

    private ResponsePayloadExtractor()
    {
    }

    public static com.renvivel.thirdparty.io.reactivex.functions.g getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object a(final Object v)
    {
        return ((SkuSetsResponse) v).getResult();
    }
}
