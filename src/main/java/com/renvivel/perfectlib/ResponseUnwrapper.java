/*
 * Stateless singleton Function that turns each SkuSetsResponse.SkuItemRef into the value of
 * ApplyEffectUtility.unwrapSkuItemRef. Unlike the other adapters, it delegates to
 * ApplyEffectUtility rather than TagHandler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ResponseUnwrapper implements Function {
    private static final ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

    private ResponseUnwrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object data) {
        return ApplyEffectUtility.unwrapSkuItemRef((com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuItemRef) data);
    }
}
