/*
 * Forwards each stream error to TagHandler.notifyListGuidsError with the ListGuidsCallback
 * captured at creation. ListGuidsSuccessConsumer wraps the same callback type for results.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ListGuidsErrorConsumer implements Consumer {
    private final TagHandler.ListGuidsCallback callback;

    private ListGuidsErrorConsumer(TagHandler.ListGuidsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListGuidsCallback callback) {
        return new ListGuidsErrorConsumer(callback);
    }

    @Override
    public void accept(Object error) {
        TagHandler.notifyListGuidsError(callback, (Throwable)error);
    }
}
