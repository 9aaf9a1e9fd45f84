/*
 * Replaces a failed delay-one Single with one that runs the network request through
 * FallbackSubscriber; the error itself is not used.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

final class ErrorFallback<A, B> implements Function {
  final Single<B> source;
  final CacheStrategies.CacheHandler<A, B> handler;

  ErrorFallback(Single<B> source, CacheStrategies.CacheHandler<A, B> handler) {
    this.source = source;
    this.handler = handler;
  }

  @Override
  public Object apply(Object ex) {
    return fallbackSource((Throwable) ex);
  }

  public SingleSource<A> fallbackSource(Throwable ex) {
    return Single.create(new FallbackSubscriber<>(this));
  }
}
