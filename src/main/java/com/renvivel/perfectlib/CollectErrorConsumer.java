/*
 * Error handler for an RxJava stream. It passes each Throwable to PhotoMakeupEngine.collect, along
 * with a list and an ApplyCallback that are both fixed at creation.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.ImmutableList;
import io.reactivex.functions.Consumer;

final class CollectErrorConsumer implements Consumer {
    /**
     * Guava ImmutableList, so collect receives a list whose contents cannot be changed through
     * this reference.
     */
    private final ImmutableList collection;
    private final PhotoMakeup.ApplyCallback callback;

    private CollectErrorConsumer(final ImmutableList collection,
                                 final PhotoMakeup.ApplyCallback callback) {
        this.collection = collection;
        this.callback = callback;
    }

    public static Consumer create(final ImmutableList collection,
                                  final PhotoMakeup.ApplyCallback callback) {
        return new CollectErrorConsumer(collection, callback);
    }

    @Override
    public void accept(final Object error) throws Exception {
        // Arguments go in the order list, callback, error; a failed cast throws before collect is
        // reached.
        PhotoMakeupEngine.collect(collection, callback, (Throwable) error);
    }
}
