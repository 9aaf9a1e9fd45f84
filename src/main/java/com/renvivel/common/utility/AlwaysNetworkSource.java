package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.m;
import com.renvivel.thirdparty.io.reactivex.n;
import com.renvivel.thirdparty.io.reactivex.p;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

final class AlwaysNetworkSource<A, B> implements p<A> {
  final m<B> source;
  final CacheStrategies.CacheHandler<A, B> handler;

  AlwaysNetworkSource(m<B> source, CacheStrategies.CacheHandler<A, B> handler) {
    this.source = source;
    this.handler = handler;
  }

  @Override
  public void subscribe(n<A> emitter) {
    // Each subscriber starts a fresh subscription to source; success is converted, errors pass on
    // to emitter.
    source.a(Schedulers.b())
        .subscribe(new NetworkSuccessSubscriber<>(this, emitter), new NetworkErrorHandler<A, B>(this, emitter));
  }
}
