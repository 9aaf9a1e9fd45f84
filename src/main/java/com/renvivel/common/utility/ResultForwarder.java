/*
 * Emits the converted always-network value as the outer Single's success; a disposed Single
 * ignores it.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

class ResultForwarder<A> implements Consumer<A> {
  final NetworkSuccessSubscriber parent;

  ResultForwarder(NetworkSuccessSubscriber parent) {
    this.parent = parent;
  }

  @Override
  public void accept(A a) {
    parent.emitter.onSuccess(a);
  }
}
