package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.m;
import com.renvivel.thirdparty.io.reactivex.n;

class NetworkSuccessSubscriber<A, B> implements Consumer<B> {

  final AlwaysNetworkSource<A, B> parent;
  final n<A> emitter;

  NetworkSuccessSubscriber(AlwaysNetworkSource<A, B> parent, n<A> emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override
  public void accept(final B b) {
    Logger.b("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network success. handler:" + parent.handler);
    // convert runs in ConvertCallable; its result goes to ResultForwarder and failures to
    // ErrorForwarder, both ending at emitter.
    m.c(new ConvertCallable<A, B>(this, b))
        .subscribe(new ResultForwarder<A>(this), new ErrorForwarder<A>(this));
  }
}
