package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Maps each incoming element to the captured source; the element itself is not used, so any type
 * is accepted here.
 */
final class SourceObjectFunction implements Function {
    private final io.reactivex.Observable source;

    private SourceObjectFunction(io.reactivex.Observable source) {
        this.source = source;
    }

    public static Function create(io.reactivex.Observable source) {
        return new SourceObjectFunction(source);
    }

    @Override
    public Object apply(Object obj) {
        return this.source;
    }
}
