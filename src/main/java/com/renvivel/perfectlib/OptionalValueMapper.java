/*
 * Single shared RxJava Function that unwraps a Guava Optional with get. Guava throws
 * IllegalStateException when the Optional is absent, so this mapper belongs after a presence
 * filter such as PresentFilter.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Function;

final class OptionalValueMapper implements Function<Optional, Object> {

    private static final OptionalValueMapper INSTANCE = new OptionalValueMapper();

    public static Function<Optional, Object> instance() {
        return INSTANCE;
    }

    private OptionalValueMapper() { }

    @Override
    public Object apply(final Optional optional) {
        return optional.get();
    }

}
