/*
 * Provides an RxJava Predicate that drops only the one EffectInfo instance given at construction
 * and passes every other item.
 */
package com.torletro.youcammakeup.template;

import com.pf.ymk.model.YMKPrimitiveData;

import io.reactivex.functions.Predicate;

final class NotSameItemPredicate implements Predicate {

    final YMKPrimitiveData.EffectInfo target;

    NotSameItemPredicate(YMKPrimitiveData.EffectInfo target) {
        this.target = target;
    }

    @Override
    public boolean test(Object item) {
        return isDifferentFrom((YMKPrimitiveData.EffectInfo) item);
    }

    public boolean isDifferentFrom(YMKPrimitiveData.EffectInfo item) {
        // Compares references, so an equal but separate EffectInfo object still passes the filter.
        return item != target;
    }
}
