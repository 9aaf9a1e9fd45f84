/*
 * Adapts a raw Consumer into a Consumer of Object. Each accepted value goes, together with the
 * wrapped delegate, to ApplyEffectUtility.consume instead of straight to the delegate.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ConsumerWrapper implements Consumer<Object> {

    private final Consumer delegate;

    public static Consumer of(final Consumer consumer) {
        return new ConsumerWrapper(consumer);
    }

    private ConsumerWrapper(final Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(final Object value) {
        ApplyEffectUtility.consume(delegate, value);
    }

}
