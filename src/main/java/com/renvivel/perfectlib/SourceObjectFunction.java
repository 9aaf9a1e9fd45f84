package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

/**
 * Pairs each incoming element with the captured source. The element is passed on without a cast,
 * so any type is accepted here.
 */
final class SourceObjectFunction implements Function {
    private final com.renvivel.thirdparty.io.reactivex.i source;

    private SourceObjectFunction(com.renvivel.thirdparty.io.reactivex.i source) {
        this.source = source;
    }

    public static Function create(com.renvivel.thirdparty.io.reactivex.i source) {
        return new SourceObjectFunction(source);
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupEngine.access$14400(this.source, obj);
    }
}
