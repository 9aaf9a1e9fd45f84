package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.f;
import com.renvivel.thirdparty.io.reactivex.m;
import com.renvivel.thirdparty.io.reactivex.schedulers.a;

final class ExpiredCheckConsumer implements f {
    final CacheStrategies.CacheHandler handler;
    final m upstream;

    ExpiredCheckConsumer(CacheStrategies.CacheHandler handler, m upstream) {
        this.handler = handler;
        this.upstream = upstream;
    }

    @Override
    public void a(Object t2) {
        // The expiry flag is read when the cached value arrives, not when the request was built.
        final boolean isExpired = handler.getCachePolicy().expired;
        Logger.log("CacheStrategies", "requestDelayOne, doOnSuccess, isExpired:" + isExpired + ", handler:" + handler);
        // Only an expired policy starts a network refresh; a fresh cached value ends here.
        if (isExpired) {
            // The refresh result goes to NetworkSuccessConsumer, and its failures go to
            // NoOpErrorConsumer.
            upstream.a(a.b()).a(new NetworkSuccessConsumer(this), new NoOpErrorConsumer(this));
        }
    }
}
