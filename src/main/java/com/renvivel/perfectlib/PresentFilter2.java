/*
 * Single shared RxJava Predicate that passes an Optional only when isPresent is true. This guards
 * a following unwrap such as OptionalValueMapper2 against absent values.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Predicate;

final class PresentFilter2 implements Predicate<Optional> {

    private static final PresentFilter2 INSTANCE = new PresentFilter2();

    public static Predicate<Optional> instance() {
        return INSTANCE;
    }

    private PresentFilter2() { }

    @Override
    public boolean test(final Optional optional) {
        return optional.isPresent();
    }

}
