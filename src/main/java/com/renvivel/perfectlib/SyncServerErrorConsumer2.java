/*
 * RxJava Consumer for the error path of a server sync. The received object is cast to Throwable
 * and passed, with the stored callback, to LookHandler.onSyncServerError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SyncServerErrorConsumer2 implements Consumer {
    private final LookHandler.SyncServerCallback callback;

    private SyncServerErrorConsumer2( LookHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static Consumer create( LookHandler.SyncServerCallback callback) {
        return new SyncServerErrorConsumer2( callback);
    }

    @Override
    public void accept( Object obj) {
        LookHandler.onSyncServerError( callback, (Throwable)obj);
    }
}
