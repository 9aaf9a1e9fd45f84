package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.m;
import com.renvivel.thirdparty.io.reactivex.q;

final class ErrorFallback<A, B> implements Function {
  final m<B> source;
  final CacheStrategies.CacheHandler<A, B> handler;

  ErrorFallback(m<B> source, CacheStrategies.CacheHandler<A, B> handler) {
    this.source = source;
    this.handler = handler;
  }

  @Override
  public Object apply(Object ex) {
    return fallbackSource((Throwable) ex);
  }

  /**
   * ex is ignored: every error, of any type, falls back to subscribing to source.
   */
  public q<A> fallbackSource(Throwable ex) {
    return m.create(new FallbackSubscriber<>(this));
  }
}
