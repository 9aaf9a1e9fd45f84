/*
 * Success callback that reads the handler's cache-policy flag after a value arrives and, when the
 * flag is set, runs the upstream Single again in the background.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

final class ExpiredCheckConsumer implements Consumer {
    final CacheStrategies.CacheHandler handler;
    final Single upstream;

    ExpiredCheckConsumer(CacheStrategies.CacheHandler handler, Single upstream) {
        this.handler = handler;
        this.upstream = upstream;
    }

    @Override
    public void accept(Object t2) {
        final boolean isExpired = handler.getCachePolicy().enabled;
        Logger.log("CacheStrategies", "requestDelayOne, doOnSuccess, isExpired:" + isExpired + ", handler:" + handler);
        if (isExpired) {
            // This subscription returns at once. NetworkSuccessConsumer receives the fresh value,
            // and NoOpErrorConsumer swallows any failure.
            upstream.observeOn(Schedulers.io()).subscribe(new NetworkSuccessConsumer(this), new NoOpErrorConsumer(this));
        }
    }
}
