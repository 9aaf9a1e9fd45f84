package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.m;
import com.renvivel.thirdparty.io.reactivex.n;

class DelayOneSubscriber<A, B> implements Consumer<B> {
  final FallbackSubscriber<A, B> parent;
  final n<A> emitter;

  DelayOneSubscriber(FallbackSubscriber<A, B> parent, n<A> emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override
  public void accept(final B b) {
    Logger.b("CacheStrategies", "requestDelayOne, onErrorResumeNext, network success. handler:" + parent.parent.handler);
    // convert runs in DelayConvertCallable; its result and failures both end at the emitter of
    // FallbackSubscriber.
    m.c(new DelayConvertCallable<A, B>(this, b))
        .subscribe(new DelayResultForwarder<A>(this), new DelayErrorForwarder<A>(this));
  }
}
