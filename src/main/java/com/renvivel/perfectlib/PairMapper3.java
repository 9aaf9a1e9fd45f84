package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Function;

final class PairMapper3 implements Function {

    private static final PairMapper3 INSTANCE = new PairMapper3();

    private PairMapper3() {}

    /**
     * Gets this function singleton
     *
     * @return The singleton instance of this function.
     */
    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object elem0) {
        // Elements must be android.util.Pair. The pair's contents are not checked here.
        return PhotoMakeupEngine.continueEffectConfigIfSuccess((Pair) elem0);
    }
}
