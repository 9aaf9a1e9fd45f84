/*
 * A stateless RxJava Function, held as a single shared instance, that returns the result of
 * SkuHandler.access$11200 for each incoming List.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class SkuListMapper3 implements Function {
    private static final SkuListMapper3 INSTANCE = new SkuListMapper3();

    private SkuListMapper3() {
    }

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object skus) {
        return SkuHandler.access$11200((List) skus);
    }
}
