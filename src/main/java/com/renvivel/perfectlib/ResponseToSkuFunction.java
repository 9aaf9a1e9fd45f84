/*
 * Stateless shared Guava Function that casts each item to SkuSetsResponse.SkuItemRef and returns
 * SkuHandler.access$17700's result; ResponseConverter takes the same input but is an RxJava
 * Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.google.common.base.Function;

final class ResponseToSkuFunction implements Function {
    private static final ResponseToSkuFunction instance = new ResponseToSkuFunction();

    private ResponseToSkuFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return SkuHandler.access$17700((SkuSetsResponse.SkuItemRef) object);
    }
}
