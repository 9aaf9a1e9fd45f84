/*
 * Gives RxJava a two-argument consumer shaped as an accumulator plus an item, as used by collect.
 * Each call hands the stored delegate, the fixed threshold, the AtomicInteger and the string to
 * ApplyEffectUtility.updateCount. The same AtomicInteger object arrives on every call within a
 * stream, so any count it holds carries over from item to item.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

final class CountingConsumer implements BiConsumer<AtomicInteger, String> {

    private final Consumer delegate;
    /**
     * Set once in the factory and passed unchanged on every call.
     */
    private final double threshold;

    public static BiConsumer<AtomicInteger, String> of(final Consumer delegate, final double threshold) {
        return new CountingConsumer(delegate, threshold);
    }

    private CountingConsumer(final Consumer delegate, final double threshold) {
        this.delegate = delegate;
        this.threshold = threshold;
    }

    @Override
    public void accept(final AtomicInteger count, final String output) {
        ApplyEffectUtility.updateCount(delegate, threshold, count, output);
    }

}
