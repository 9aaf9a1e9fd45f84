/*
 * An RxJava error consumer that pairs a Guava ImmutableList with an ApplyCallback; on failure, it
 * passes the list, the callback and the Throwable to PhotoMakeupEngine.access$12000.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CollectorErrorConsumer implements Consumer {
    /**
     * The list is an ImmutableList, so the error handler receives the same contents that were
     * captured at creation, no matter when the error arrives.
     */
    private final com.google.common.collect.ImmutableList collector;
    private final PhotoMakeup.ApplyCallback callback;

    private CollectorErrorConsumer(com.google.common.collect.ImmutableList collector, PhotoMakeup.ApplyCallback applyCallback) {
        this.collector = collector;
        this.callback = applyCallback;
    }

    public static Consumer create(com.google.common.collect.ImmutableList collector, PhotoMakeup.ApplyCallback applyCallback) {
        return new CollectorErrorConsumer(collector, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupEngine.access$12000(this.collector, this.callback, (Throwable) obj);
    }
}
