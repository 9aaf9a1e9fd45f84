/*
 * Shared RxJava Function with no state that maps each EffectRecord to the result of
 * MakeupCamInternal.unwrapEffectRecord.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class CompletionMapper implements Function {
    private static final CompletionMapper INSTANCE = new CompletionMapper();

    private CompletionMapper() {
    }

    /**
     * Returns the same instance on each call, since the mapper holds no fields.
     */
    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.unwrapEffectRecord((MakeupCamInternal.ApplyResult.EffectRecord) obj);
    }
}
