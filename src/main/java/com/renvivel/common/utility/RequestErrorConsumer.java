package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.f;
import com.renvivel.thirdparty.io.reactivex.n;

class RequestErrorConsumer implements f<Throwable> {
    final FallbackSubscriber holder;
    final n downstream;

    RequestErrorConsumer(FallbackSubscriber holder, n downstream) {
        this.holder = holder;
        this.downstream = downstream;
    }

    /**
     * Logs which handler hit the network error, then hands the same throwable on to downstream;
     * nothing is retried or swallowed here.
     */
    @Override
    public void a(Throwable t) {
        Logger.log("CacheStrategies", "requestDelayOne, onErrorResumeNext, network error, handler:" + holder.parent.handler);
        downstream.b(t);
    }
}
