/*
 * Shared stateless function returning the value inside each emitted Guava Optional; Guava's get
 * throws IllegalStateException for an absent one, which ends the stream with that error.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Function;

final class OptionalValueMapper3 implements Function {
    private static final OptionalValueMapper3 INSTANCE = new OptionalValueMapper3();

    private OptionalValueMapper3() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
