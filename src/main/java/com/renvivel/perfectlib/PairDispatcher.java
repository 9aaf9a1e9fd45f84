package com.renvivel.perfectlib;

import android.util.Pair;
import com.google.common.base.Function;

/**
 * Guava Function, stateless and shared. Each element is cast to android.util.Pair before it
 * reaches the engine.
 */
final class PairDispatcher implements Function {

    private static final PairDispatcher INSTANCE = new PairDispatcher();

    private PairDispatcher() {}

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
        return PhotoMakeupEngine.dispatchObservable((Pair) elem0);
    }
}
