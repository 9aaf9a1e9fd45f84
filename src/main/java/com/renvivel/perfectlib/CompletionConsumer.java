/*
 * Shared RxJava Consumer with no state that hands each EffectRecord to
 * MakeupCamInternal.finishEffectRecord.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CompletionConsumer implements Consumer {
    /**
     * The class holds no fields, so one instance serves every subscription.
     */
    private static final CompletionConsumer INSTANCE = new CompletionConsumer();

    private CompletionConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.finishEffectRecord((MakeupCamInternal.ApplyResult.EffectRecord) obj);
    }
}
