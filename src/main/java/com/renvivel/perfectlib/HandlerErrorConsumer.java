/*
 * Error Consumer that forwards each Throwable, together with the SyncType captured at creation, to
 * TagHandler.handleSyncTypeError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class HandlerErrorConsumer implements Consumer {
    private final TagHandler.SyncType handler;

    private HandlerErrorConsumer(TagHandler.SyncType handler) {
        this.handler = handler;
    }

    public static Consumer create(TagHandler.SyncType handler) {
        return new HandlerErrorConsumer(handler);
    }

    @Override
    public void accept(Object throwable) {
        // Items that are not Throwable fail the cast.
        TagHandler.handleSyncTypeError(handler, (Throwable) throwable);
    }
}
