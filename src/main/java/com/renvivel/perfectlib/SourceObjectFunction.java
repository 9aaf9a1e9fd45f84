package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Pairs each incoming element with the captured source. The element is passed on without a cast,
 * so any type is accepted here.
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
        return PhotoMakeupEngine.access$14400(this.source, obj);
    }
}
