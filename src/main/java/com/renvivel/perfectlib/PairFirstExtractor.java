/*
 * Shared RxJava Function with no state that maps each android.util.Pair through the static
 * MakeupCamInternal.extractPairFirst.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class PairFirstExtractor implements Function {
    private static final PairFirstExtractor INSTANCE = new PairFirstExtractor();

    private PairFirstExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // An input that is not a Pair throws ClassCastException at the cast.
        return MakeupCamInternal.extractPairFirst((Pair) obj);
    }
}
