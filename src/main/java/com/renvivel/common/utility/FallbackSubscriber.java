/*
 * On subscribe, runs the network request with callbacks on an io thread. A value goes to
 * DelayOneSubscriber for conversion, and a failure goes to RequestErrorConsumer with the same
 * emitter.
 */
package com.renvivel.common.utility;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

class FallbackSubscriber<A, B> implements SingleOnSubscribe<A> {
  final ErrorFallback<A, B> parent;

  FallbackSubscriber(ErrorFallback<A, B> parent) {
    this.parent = parent;
  }

  @Override
  public void subscribe(final SingleEmitter<A> emitter) {
    parent.source.observeOn(Schedulers.io())
        .subscribe(new DelayOneSubscriber<A, B>(this, emitter), new RequestErrorConsumer(this, emitter));
  }
}
