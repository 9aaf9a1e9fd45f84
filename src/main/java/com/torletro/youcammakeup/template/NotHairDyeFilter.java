/*
 * Provides an RxJava Predicate that keeps every effect item whose beauty mode is anything other
 * than HAIR_DYE, including items whose mode is null.
 */
package com.torletro.youcammakeup.template;

import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.YMKPrimitiveData;

import io.reactivex.functions.Predicate;

final class NotHairDyeFilter implements Predicate {

    @Override
    public boolean test(Object item) {
        return isNotHairDye((YMKPrimitiveData.EffectInfo) item);
    }

    public boolean isNotHairDye(YMKPrimitiveData.EffectInfo target) {
        return BeautyMode.HAIR_DYE != target.getBeautyMode();
    }

}
