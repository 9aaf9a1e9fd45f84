/*
 * Runs the request on each subscription and emits the handler-converted success or forwards the
 * failure, without touching any cache.
 */
package com.renvivel.common.utility;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

final class AlwaysNetworkSource<A, B> implements SingleOnSubscribe<A> {
  final Single<B> source;
  final CacheStrategies.CacheHandler<A, B> handler;

  AlwaysNetworkSource(Single<B> source, CacheStrategies.CacheHandler<A, B> handler) {
    this.source = source;
    this.handler = handler;
  }

  @Override
  public void subscribe(SingleEmitter<A> emitter) {
    // observeOn(io) moves both callbacks, and so the handler's convert, onto an io thread.
    source.observeOn(Schedulers.io())
        .subscribe(new NetworkSuccessSubscriber<>(this, emitter), new NetworkErrorHandler<A, B>(this, emitter));
  }
}
