package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

/**
 * Stateless shared mapper over Optional input. A non-Optional argument throws ClassCastException.
 */
final class ValueGetter implements Function {
    private static final ValueGetter INSTANCE = new ValueGetter();

    private ValueGetter() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return ((Optional)obj).c();
    }
}
