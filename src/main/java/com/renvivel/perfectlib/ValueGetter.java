/*
 * Shared stateless RxJava Function that unwraps a Guava Optional. get throws IllegalStateException
 * when the Optional is absent, so this expects present values, such as those IsValidPredicate lets
 * through.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Function;

final class ValueGetter implements Function {
    private static final ValueGetter INSTANCE = new ValueGetter();

    private ValueGetter() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return ((Optional)obj).get();
    }
}
