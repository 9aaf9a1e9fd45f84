/*
 * Single shared RxJava Predicate that lets through only Guava Optionals that are present. It keeps
 * a later get-based unwrap from throwing on an absent value.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Predicate;

final class PresentFilter implements Predicate<Optional> {

    private static final PresentFilter INSTANCE = new PresentFilter();

    public static Predicate<Optional> instance() {
        return INSTANCE;
    }

    private PresentFilter() { }

    @Override
    public boolean test(final Optional optional) {
        return optional.isPresent();
    }

}
