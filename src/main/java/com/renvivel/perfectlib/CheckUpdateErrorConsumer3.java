/*
 * Adapts a SkuHandler.CheckNeedToUpdateCallback to an RxJava Consumer: create binds the callback,
 * and accept casts each received item to Throwable and passes both to SkuHandler.access$7800.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CheckUpdateErrorConsumer3 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private CheckUpdateErrorConsumer3(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new CheckUpdateErrorConsumer3(callback);
    }

    @Override
    public void accept(Object object) {
        // An item that is not a Throwable fails the cast with ClassCastException before SkuHandler
        // is reached.
        SkuHandler.access$7800(this.callback, (Throwable) object);
    }
}
