/*
 * Emits the converted delay-one fallback value as the outer Single's success.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

class DelayResultForwarder<A> implements Consumer<A> {
  final DelayOneSubscriber parent;

  DelayResultForwarder(DelayOneSubscriber parent) {
    this.parent = parent;
  }

  @Override
  public void accept(A a) {
    parent.emitter.onSuccess(a);
  }
}
