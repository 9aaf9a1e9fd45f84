/*
 * Shared Guava function that hands each FaceInfo to the engine's checkEngineResult and returns
 * whatever that check gives.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.engine.FaceInfo;
import com.google.common.base.Function;

final class EngineResultMapper2 implements Function {

    /**
     * A single instance is enough because the function keeps no state.
     */
    private static final EngineResultMapper2 INSTANCE = new EngineResultMapper2();

    private EngineResultMapper2() {}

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
        return PhotoMakeupEngine.checkEngineResult((FaceInfo) elem0);
    }
}
