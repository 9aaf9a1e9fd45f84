/*
 * Shared stateless mapping that unwraps a Guava Optional with get; an absent Optional makes get
 * throw IllegalStateException, so presence must be checked upstream.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Function;

final class OptionalValueFunction implements Function {
    private static final OptionalValueFunction INSTANCE = new OptionalValueFunction();

    private OptionalValueFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
