/*
 * Takes the fallback network value and converts it with the handler, sending the result or any
 * convert failure to the outer emitter.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

class DelayOneSubscriber<A, B> implements Consumer<B> {
  final FallbackSubscriber<A, B> parent;
  final SingleEmitter<A> emitter;

  DelayOneSubscriber(FallbackSubscriber<A, B> parent, SingleEmitter<A> emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override
  public void accept(final B b) {
    Logger.log("CacheStrategies", "requestDelayOne, onErrorResumeNext, network success. handler:" + parent.parent.handler);
    // No scheduler is set, so convert runs on the io thread that delivered the value.
    Single.fromCallable(new DelayConvertCallable<A, B>(this, b))
        .subscribe(new DelayResultForwarder<A>(this), new DelayErrorForwarder<A>(this));
  }
}
