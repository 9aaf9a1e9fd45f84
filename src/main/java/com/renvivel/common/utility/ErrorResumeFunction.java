/*
 * Error-resume function for a Single: apply casts the incoming error, and resumeOnError returns
 * the upstream Single mapped through a CacheValueMapper that holds this object and, through it,
 * the cache handler.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

final class ErrorResumeFunction implements Function {
    final Single upstream;
    final CacheStrategies.CacheHandler handler;

    ErrorResumeFunction(Single upstream, CacheStrategies.CacheHandler handler) {
        this.upstream = upstream;
        this.handler = handler;
    }

    @Override
    public Object apply(Object t) {
        return resumeOnError((Throwable) t);
    }

    public SingleSource resumeOnError(Throwable e) {
        return upstream.map(new CacheValueMapper(this));
    }
}
