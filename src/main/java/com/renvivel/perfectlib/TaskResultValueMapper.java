/*
 * Shared stateless Function that maps each ApplySkuInfo to its getBeautyMode value, calling
 * nothing on PhotoMakeupEngine.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class TaskResultValueMapper implements Function {
    private static final TaskResultValueMapper INSTANCE = new TaskResultValueMapper();

    private TaskResultValueMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object info) throws Exception {
        // The returned beauty mode replaces the ApplySkuInfo in the stream, so later steps see
        // only the mode.
        return (((ApplyEffectUtility.ApplySkuInfo) info).getBeautyMode());
    }
}
