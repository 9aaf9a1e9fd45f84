/*
 * Hands a List emitted by a stream to TagHandler.notifyListGroupsSuccess with the captured
 * ListGroupsCallback. ListGroupsErrorConsumer covers the error path for the same callback type.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListGroupsSuccessConsumer implements Consumer {
    private final TagHandler.ListGroupsCallback callback;

    private ListGroupsSuccessConsumer(TagHandler.ListGroupsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListGroupsCallback callback) {
        return new ListGroupsSuccessConsumer(callback);
    }

    @Override
    public void accept(Object groups) {
        // The cast is to a raw List, so element types are not checked here.
        TagHandler.notifyListGroupsSuccess(callback, (List)groups);
    }
}
