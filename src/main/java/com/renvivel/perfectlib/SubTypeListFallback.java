/*
 * Guarantees a non-empty subtype list: an empty list becomes a single ItemSubType.NONE, so a
 * feature type without subtypes still gets one effect-name lookup, while other lists pass through
 * unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

final class SubTypeListFallback implements Function {
    private static final SubTypeListFallback INSTANCE = new SubTypeListFallback();

    private SubTypeListFallback() {
    }

    static Function getInstance() {
        return INSTANCE;
    }

    @Override public Object apply(Object obj) {
        List<?> list = (List<?>) obj;
        return list.isEmpty()? Collections.singletonList(ItemSubType.NONE) : list;
    }
}
