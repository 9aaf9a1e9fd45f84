/*
 * Supplies one shared, stateless RxJava Function that maps an EffectInfo to its beauty mode, which
 * makes it usable as a key selector.
 */
package com.torletro.youcammakeup.template;

import com.pf.ymk.model.YMKPrimitiveData;

import io.reactivex.functions.Function;

final class PrimitiveDataUnwrapper implements Function {

    private static final PrimitiveDataUnwrapper INSTANCE = new PrimitiveDataUnwrapper();

    private PrimitiveDataUnwrapper() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        // Any input other than an EffectInfo fails with ClassCastException.
        return ((YMKPrimitiveData.EffectInfo)input).getBeautyMode();
    }
}
