/*
 * Shared stateless Consumer that hands each emitted ApplySkuInfo to PhotoMakeupEngine.consume.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class TaskResultConsumer implements Consumer {
    private static final TaskResultConsumer INSTANCE = new TaskResultConsumer();

    private TaskResultConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object info) throws Exception {
        // A value of another type throws ClassCastException before consume runs.
        PhotoMakeupEngine.consume((ApplyEffectUtility.ApplySkuInfo) info);
    }
}
