/*
 * Error Consumer that passes each Throwable, with the SyncServerCallback captured at creation, to
 * TagHandler.notifySyncServerFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SyncServerErrorConsumer implements Consumer {
    private final TagHandler.SyncServerCallback callback;

    private SyncServerErrorConsumer(TagHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.SyncServerCallback callback) {
        return new SyncServerErrorConsumer(callback);
    }

    @Override
    public void accept(Object error) {
        // Items that are not Throwable fail the cast.
        TagHandler.notifySyncServerFailure(callback, (Throwable) error);
    }
}
