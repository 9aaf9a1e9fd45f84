/*
 * Stateless shared RxJava Function that casts each item to SkuSetsResponse.SkuItemRef and returns
 * SkuHandler.access$21300's result; ResponseToSkuFunction takes the same input type but is a Guava
 * Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.Function;

final class ResponseConverter implements Function {
    private static final ResponseConverter instance = new ResponseConverter();

    private ResponseConverter() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return SkuHandler.access$21300((SkuSetsResponse.SkuItemRef) object);
    }
}
