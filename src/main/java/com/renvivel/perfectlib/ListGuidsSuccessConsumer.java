/*
 * Hands a List emitted by a stream to TagHandler.notifyListGuidsSuccess with the captured
 * ListGuidsCallback. ListGuidsErrorConsumer covers the error path for the same callback type.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListGuidsSuccessConsumer implements Consumer {
    private final TagHandler.ListGuidsCallback callback;

    private ListGuidsSuccessConsumer(TagHandler.ListGuidsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListGuidsCallback callback) {
        return new ListGuidsSuccessConsumer(callback);
    }

    @Override
    public void accept(Object guids) {
        // The cast is to a raw List, so element types are not checked here.
        TagHandler.notifyListGuidsSuccess(callback, (List)guids);
    }
}
