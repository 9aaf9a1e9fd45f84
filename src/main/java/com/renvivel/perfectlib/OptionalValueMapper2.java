/*
 * Single shared RxJava Function that unwraps a Guava Optional with get. An absent Optional makes
 * get throw IllegalStateException, so upstream filtering with a presence check such as
 * PresentFilter2 is needed.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Function;

final class OptionalValueMapper2 implements Function<Optional, Object> {

    private static final OptionalValueMapper2 INSTANCE = new OptionalValueMapper2();

    public static Function<Optional, Object> instance() {
        return INSTANCE;
    }

    private OptionalValueMapper2() { }

    @Override
    public Object apply(final Optional optional) {
        return optional.get();
    }

}
