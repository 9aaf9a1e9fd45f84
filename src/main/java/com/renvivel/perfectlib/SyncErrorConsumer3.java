/*
 * A Consumer of Throwable that hands each error it receives, with the SyncServerCallback fixed at
 * creation, to SkuHandler.access$8300; each create call makes a new instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SyncErrorConsumer3 implements Consumer {
    private final SkuHandler.SyncServerCallback callback;

    private SyncErrorConsumer3(SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(SkuHandler.SyncServerCallback callback) {
        return new SyncErrorConsumer3(callback);
    }

    @Override
    public void accept(Object th) {
        SkuHandler.access$8300(this.callback, (Throwable) th);
    }
}
