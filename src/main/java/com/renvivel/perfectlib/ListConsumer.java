/*
 * Hands each emitted List to the static ContentPreloader.accept as an RxJava Consumer, casting it
 * to List of Object first.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final class ListConsumer implements Consumer {
    private static final ListConsumer instance = new ListConsumer();

    private ListConsumer() {}

    public static Consumer instance() { return instance; }

    @Override
    public void accept(Object list) {
        ContentPreloader.accept((List<Object>) list);
    }
}
