/*
 * Hands a List emitted by a stream to TagHandler.notifyListTagsSuccess with the captured
 * ListTagsCallback. ListTagsErrorConsumer covers the error path for the same callback type.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListTagsSuccessConsumer implements Consumer {
    private final TagHandler.ListTagsCallback callback;

    private ListTagsSuccessConsumer(TagHandler.ListTagsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListTagsCallback callback) {
        return new ListTagsSuccessConsumer(callback);
    }

    @Override
    public void accept(Object tags) {
        // The cast is to a raw List, so element types are not checked here.
        TagHandler.notifyListTagsSuccess(callback, (List) tags);
    }
}
