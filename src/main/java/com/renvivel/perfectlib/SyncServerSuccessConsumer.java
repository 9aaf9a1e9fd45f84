/*
 * RxJava Consumer for the success path of a server sync. Each emitted value is cast to a raw List
 * and handed, with the stored callback, to LookHandler.onSyncServerSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class SyncServerSuccessConsumer implements Consumer {
    private final LookHandler.SyncServerCallback callback;

    private SyncServerSuccessConsumer( LookHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static Consumer create( LookHandler.SyncServerCallback callback) {
        return new SyncServerSuccessConsumer( callback);
    }

    @Override
    public void accept( Object obj) {
        LookHandler.onSyncServerSuccess( callback, (List)obj);
    }
}
