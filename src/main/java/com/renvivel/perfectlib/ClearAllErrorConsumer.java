/*
 * Adapts a ClearAllCallback to an RxJava error Consumer that forwards each error to
 * TagHandler.notifyClearAllError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ClearAllErrorConsumer implements Consumer {
    private final TagHandler.ClearAllCallback callback;

    private ClearAllErrorConsumer(TagHandler.ClearAllCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ClearAllCallback callback) {
        return new ClearAllErrorConsumer(callback);
    }

    @Override
    public void accept(Object error) {
        // The cast assumes every item given to this consumer is a Throwable; any other object
        // raises ClassCastException.
        TagHandler.notifyClearAllError(callback, (Throwable) error);
    }
}
