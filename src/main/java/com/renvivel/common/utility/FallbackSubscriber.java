package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.n;
import com.renvivel.thirdparty.io.reactivex.p;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

class FallbackSubscriber<A, B> implements p<A> {
  final ErrorFallback<A, B> parent;

  FallbackSubscriber(ErrorFallback<A, B> parent) {
    this.parent = parent;
  }

  @Override
  public void subscribe(final n<A> emitter) {
    // Each subscription re-subscribes to source; DelayOneSubscriber converts success,
    // RequestErrorConsumer takes errors.
    parent.source.a(Schedulers.b())
        .subscribe(new DelayOneSubscriber<A, B>(this, emitter), new RequestErrorConsumer(this, emitter));
  }
}
