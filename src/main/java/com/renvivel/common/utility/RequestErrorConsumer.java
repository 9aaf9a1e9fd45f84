/*
 * Error callback that logs a failed network request and forwards the throwable to the waiting
 * SingleEmitter.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

class RequestErrorConsumer implements Consumer<Throwable> {
    final FallbackSubscriber holder;
    final SingleEmitter downstream;

    RequestErrorConsumer(FallbackSubscriber holder, SingleEmitter downstream) {
        this.holder = holder;
        this.downstream = downstream;
    }

    @Override
    public void accept(Throwable t) {
        Logger.log("CacheStrategies", "requestDelayOne, onErrorResumeNext, network error, handler:" + holder.parent.handler);
        // When the emitter is already disposed or finished, tryOnError returns false instead of
        // reporting the error to RxJava's global handler.
        downstream.tryOnError(t);
    }
}
