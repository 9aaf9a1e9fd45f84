package com.renvivel.common.utility;

import io.reactivex.functions.Function;

/** Maps the network result to the cached type through the handler's convert. */
final class CacheValueMapper implements Function {
    final ErrorResumeFunction parent;

    CacheValueMapper(ErrorResumeFunction parent) {
        this.parent = parent;
    }

    @Override
    public Object apply(Object result) {
        return parent.handler.convert(result);
    }
}
