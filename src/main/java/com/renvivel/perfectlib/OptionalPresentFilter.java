/*
 * Shared stateless filter whose test returns true only for a present Guava Optional, so a stream
 * filtered with it passes on only Optionals that hold a value.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Predicate;

final class OptionalPresentFilter implements Predicate {
    private static final OptionalPresentFilter INSTANCE = new OptionalPresentFilter();

    private OptionalPresentFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
