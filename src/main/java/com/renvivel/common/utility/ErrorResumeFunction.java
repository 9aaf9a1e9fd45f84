package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.g;
import com.renvivel.thirdparty.io.reactivex.m;
import com.renvivel.thirdparty.io.reactivex.q;

final class ErrorResumeFunction implements g {
    final m upstream;
    final CacheStrategies.CacheHandler handler;

    ErrorResumeFunction(m upstream, CacheStrategies.CacheHandler handler) {
        this.upstream = upstream;
        this.handler = handler;
    }

    /**
     * The cast assumes this function is only ever applied to throwables.
     */
    @Override
    public Object a(Object t) {
        return resumeOnError((Throwable) t);
    }

    /**
     * The throwable is not inspected; every error resumes with upstream transformed by
     * CacheValueMapper.
     */
    public q resumeOnError(Throwable e) {
        return upstream.e(new CacheValueMapper(this));
    }
}
