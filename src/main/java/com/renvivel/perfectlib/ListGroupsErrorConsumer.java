/*
 * Forwards each stream error to TagHandler.notifyListGroupsError with the ListGroupsCallback
 * captured at creation. ListGroupsSuccessConsumer wraps the same callback type for results.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ListGroupsErrorConsumer implements Consumer {
    private final TagHandler.ListGroupsCallback callback;

    private ListGroupsErrorConsumer(TagHandler.ListGroupsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListGroupsCallback callback) {
        return new ListGroupsErrorConsumer(callback);
    }

    @Override
    public void accept(Object error) {
        TagHandler.notifyListGroupsError(callback, (Throwable)error);
    }
}
