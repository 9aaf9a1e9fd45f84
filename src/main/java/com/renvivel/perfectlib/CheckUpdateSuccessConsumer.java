/*
 * Adapts a SkuHandler.CheckNeedToUpdateCallback to an RxJava Consumer: create binds the callback,
 * and accept casts each received item to Boolean and passes both to SkuHandler.access$7700.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CheckUpdateSuccessConsumer implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private CheckUpdateSuccessConsumer(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new CheckUpdateSuccessConsumer(callback);
    }

    @Override
    public void accept(Object object) {
        // A null item passes the cast unchanged, while any non-Boolean item throws
        // ClassCastException here.
        SkuHandler.access$7700(this.callback, (Boolean) object);
    }
}
