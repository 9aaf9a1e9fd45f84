/*
 * Shared RxJava Function with no state that maps each android.util.Pair through the static
 * MakeupCamInternal.extractPairSecond.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class PairSecondExtractor implements Function {
    private static final PairSecondExtractor INSTANCE = new PairSecondExtractor();

    private PairSecondExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // An input that is not a Pair throws ClassCastException at the cast.
        return MakeupCamInternal.extractPairSecond((Pair) obj);
    }
}
