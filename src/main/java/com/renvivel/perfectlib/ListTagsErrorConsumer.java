/*
 * Forwards each stream error to TagHandler.notifyListTagsError with the ListTagsCallback captured
 * at creation. ListTagsSuccessConsumer wraps the same callback type for results.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ListTagsErrorConsumer implements Consumer {
    private final TagHandler.ListTagsCallback callback;

    private ListTagsErrorConsumer(TagHandler.ListTagsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListTagsCallback callback) {
        return new ListTagsErrorConsumer(callback);
    }

    @Override
    public void accept(Object error) {
        TagHandler.notifyListTagsError(callback, (Throwable)error);
    }
}
